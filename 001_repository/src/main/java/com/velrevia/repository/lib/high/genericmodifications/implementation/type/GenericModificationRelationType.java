/*
 * Records whether a cross-link relation type may be created and deleted generically, and pushes
 * each loaded declaration down through the relation hierarchy. The public loadDeclaration measures
 * how deep the declared relation type sits. It then applies the declaration to this type and,
 * recursively, to every direct sub relation type, passing the same depth along. Where declarations
 * overlap, the one with the smallest depth wins, and a tie keeps the one applied first. The flag
 * stays false until some declaration is applied.
 */
package com.velrevia.repository.lib.high.genericmodifications.implementation.type;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.manager.GenericModificationTypeManager;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationRelationTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationRelationType;

public class GenericModificationRelationType extends
		GenericModificationItemType implements IGenericModificationRelationType {

	/**
	 * Starts at the largest int, so the first applied declaration always takes effect. Unlike the
	 * property type, lower levels win here.
	 */
	private int currentInheritanceLevel = Integer.MAX_VALUE;

	private boolean isCreatableAndDeletableGenerically = false;

	public GenericModificationRelationType(
			final GenericModificationTypeManager genericModificationTypeManager,
			final ICrossLinkRepositoryRelationType repositoryRelationType) {

		super(genericModificationTypeManager, repositoryRelationType);
	}

	@Override
	public ICrossLinkRepositoryRelationType getRepositoryRelationType() {
		return (ICrossLinkRepositoryRelationType) getRepositoryItemType();
	}

	public void loadDeclaration(
			final GenericModificationRelationTypeDeclaration relationTypeDeclaration) {
		// The depth comes from the type named in the declaration, looked up through the repository
		// type manager, not from this instance's own relation type.
		final IRepositoryRelationTypeID relationTypeID = relationTypeDeclaration
				.getRepositoryRelationTypeID();
		ICrossLinkRepositoryRelationType repositoryRelationType = getRepositoryTypeManager()
				.getCrossLinkRelationType(relationTypeID);

		int inheritanceLevel = 0;
		// Counts only abstract super relation types that are cross-link types, and stops at the
		// first one that is not. Example: if C has super B, B has super A and A has none, the loop
		// yields 2.
		while ((repositoryRelationType.getAbstractSuperRelationType() != null)
				&& (repositoryRelationType.getAbstractSuperRelationType() instanceof ICrossLinkRepositoryRelationType)) {
			inheritanceLevel++;
			repositoryRelationType = (ICrossLinkRepositoryRelationType) repositoryRelationType
					.getAbstractSuperRelationType();
		}

		loadDeclaration(relationTypeDeclaration, inheritanceLevel);
	}

	private void loadDeclaration(
			final GenericModificationRelationTypeDeclaration relationTypeDeclaration,
			final int inheritanceLevel) {
		final ICrossLinkRepositoryRelationType repositoryRelationType = getRepositoryRelationType();

		// Only the state of this instance depends on the level check. The recursion below still
		// runs for every call, so descendants make their own comparison.
		if (inheritanceLevel < this.currentInheritanceLevel) {
			this.currentInheritanceLevel = inheritanceLevel;
			this.isCreatableAndDeletableGenerically = relationTypeDeclaration
					.isCreatableAndDeletableGenerically();
		}

		final ICollection_<? extends ICrossLinkRepositoryRelationType> directRepositorySubRelationTypes = repositoryRelationType
				.getDirectSubRelationTypes();

		final IIterator_<? extends ICrossLinkRepositoryRelationType> directSubRelationTypeIterator = directRepositorySubRelationTypes
				.iterator();
		while (directSubRelationTypeIterator.hasNext()) {
			final ICrossLinkRepositoryRelationType directRepositorySubRelationType = directSubRelationTypeIterator
					.next();
			// Each sub relation type is resolved to its wrapper through the manager. It receives
			// the declared type's depth, not its own, so every type in the subtree ranks the
			// declaration the same way.
			final GenericModificationRelationType directGenericModificationSubRelationType = getGenericModificationTypeManagerImplementation()
					.getGenericModificationRelationTypeImplementation(
							directRepositorySubRelationType);
			directGenericModificationSubRelationType.loadDeclaration(
					relationTypeDeclaration, inheritanceLevel);
		}
	}

	@Override
	public boolean isCreatableAndDeletableGenerically() {
		return this.isCreatableAndDeletableGenerically;
	}

}
