/*
 * Builds cross-link relation contribution types from declarations and hooks them into a
 * registration transaction. The abstract loader resolves only the related object type. The
 * concrete loader also resolves an attribute set type through that object type and checks that the
 * object type can be referenced. Both loaders build the instance in
 * createCrossLinkRelationContributionType, which validates the declaration against any same-role
 * contribution already on the relation type and merges the cardinalities. Each loader then
 * executes one hook action on the transaction.
 */
package com.velrevia.repository.implementation.registration.type.relationcontribution;

import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookAbstractCrossLinkRelationContributionType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookConcreteCrossLinkRelationContributionType;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.CrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.chassis.exceptions.EXOverwrittenConcreteRelationContributionType;
import com.velrevia.repository.interFace.chassis.exceptions.EXRelationContributionTypeRestrictionsReduced;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IAbstractRepositoryRelationContributionTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IConcreteRepositoryRelationContributionTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

public class CrossLinkRepositoryRelationContributionType
		extends AbstractAttributeSetRelatedRepositoryRelationContributionType<CrossLinkRepositoryRelationType>
		implements ICrossLinkRepositoryRelationContributionType {

	/**
	 * Loads a contribution that names no attribute set type, so null is passed as the attribute
	 * set. Any same-role contribution already on the relation type must therefore be abstract to
	 * pass the inheritance check.
	 */
	public static void loadAbstractCrossLinkRelationContributionType(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction,
			IAbstractRepositoryRelationContributionTypeDeclaration relationContributionTypeDeclaration,
			CrossLinkRepositoryRelationType relatedRelationType)
			throws EXRepositoryDeclarationInvalid {

		IRepositoryObjectTypeID relatedObjectTypeID = relationContributionTypeDeclaration.getObjectTypeID();
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, relatedObjectTypeID);
  		RepositoryObjectType relatedObjectType = typeManager.getReferencedObjectType(registrationTransaction, relatedObjectTypeID);


  		CrossLinkRepositoryRelationContributionType newRelationContributionType
  				= createCrossLinkRelationContributionType(typeManager, registrationTransaction, relationContributionTypeDeclaration, relatedRelationType, null);
  		// The hook receives the object type, not an attribute set type, because an abstract
  		// contribution has none.
  		registrationTransaction.execute(new RTAHookAbstractCrossLinkRelationContributionType(relatedObjectType, relatedRelationType, newRelationContributionType));
	}

	/**
	 * Loads a contribution bound to an attribute set type. That type is looked up through the
	 * related object type, so it is resolved in that object type's context.
	 */
	public static void loadConcreteCrossLinkRelationContributionType(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction,
			IConcreteRepositoryRelationContributionTypeDeclaration relationContributionTypeDeclaration,
			CrossLinkRepositoryRelationType relatedRelationType)
			throws EXRepositoryDeclarationInvalid {

		IRepositoryObjectTypeID relatedObjectTypeID = relationContributionTypeDeclaration.getObjectTypeID();
		IRepositoryAttributeSetTypeID relatedAttributeSetTypeID = relationContributionTypeDeclaration
				.getAttributeSetTypeID();
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, relatedObjectTypeID);
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryAttributeSetTypeID.class, relatedAttributeSetTypeID);
		
		RepositoryObjectType relatedObjectType = typeManager.getReferencedObjectType(registrationTransaction, relatedObjectTypeID);
		RepositoryAttributeSetType relatedAttributeSetType = relatedObjectType.findReferencedAttributeSetType(
				registrationTransaction, relatedAttributeSetTypeID);
		// Runs after both lookups and before the contribution type is created, so if this check
		// throws, no hook action is executed.
		relatedObjectType.checkToBeReferencable(registrationTransaction);

		CrossLinkRepositoryRelationContributionType newRelationContributionType
				= createCrossLinkRelationContributionType(typeManager, registrationTransaction, relationContributionTypeDeclaration, relatedRelationType, relatedAttributeSetType);
		// Here the hook receives the attribute set type in place of the object type that the
		// abstract loader passes.
		registrationTransaction.execute(new RTAHookConcreteCrossLinkRelationContributionType(relatedAttributeSetType, relatedRelationType, newRelationContributionType));
	}
	
	/**
	 * Shared by both loaders; relatedAttributeSetType is null for an abstract declaration. The
	 * returned instance carries only the manager, the role and the possibly merged cardinality,
	 * and is not linked to its relation, object or attribute set type here.
	 */
	private static CrossLinkRepositoryRelationContributionType createCrossLinkRelationContributionType(
			RepositoryTypeManager typeManager,
			RegistrationTransaction registrationTransaction,
			IRepositoryRelationContributionTypeDeclaration relationContributionTypeDeclaration,
			CrossLinkRepositoryRelationType relatedRelationType,
			RepositoryAttributeSetType relatedAttributeSetType)
			throws EXRepositoryDeclarationInvalid {

		IRepositoryRelationContributionRoleID roleID = relationContributionTypeDeclaration.getRelationContributionRoleID();
		IRepositoryObjectTypeID relatedObjectTypeID = relationContributionTypeDeclaration.getObjectTypeID();
		RepositoryRelationContributionTypeCardinality newCardinality = relationContributionTypeDeclaration.getCardinality();

		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryRelationContributionRoleID.class, roleID);
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, relatedObjectTypeID);
		RepositoryObjectType relatedObjectType = typeManager.getReferencedObjectType(registrationTransaction, relatedObjectTypeID);

		// Looks for an existing contribution with this role on the relation type; a null result
		// means the role is new, and the declared cardinality is used as is.
		CrossLinkRepositoryRelationContributionType existingRelationContributionType
				= relatedRelationType.findRelationContributionType(roleID);

		if (existingRelationContributionType != null) {
			// When the role already exists, the new declaration must not loosen it, and its
			// cardinality is replaced by the merge of both.
			newCardinality = checkIfInheritanceIsValidAndMergeCardinalities(existingRelationContributionType,
					relatedObjectType, relatedAttributeSetType, relatedRelationType, newCardinality);
		}

		CrossLinkRepositoryRelationContributionType newRelationContributionType
				= new CrossLinkRepositoryRelationContributionType(typeManager, roleID, newCardinality);
		return newRelationContributionType;
	}

	/**
	 * Checks that a sub declaration may take over a role already held by
	 * superRelationContributionType, and returns the cardinality to use. It throws when the super
	 * is concrete and the sub names no attribute set or a different one, when the super
	 * cardinality is more restrictive than the sub's, or when the sub object type fails isOfType
	 * against the super's object type. Only after all three checks pass are the two cardinalities
	 * merged.
	 */
	public static RepositoryRelationContributionTypeCardinality checkIfInheritanceIsValidAndMergeCardinalities(
			CrossLinkRepositoryRelationContributionType superRelationContributionType,
			RepositoryObjectType subObjectType,
			RepositoryAttributeSetType subAttributeSetType, CrossLinkRepositoryRelationType subRelationType,
			RepositoryRelationContributionTypeCardinality subCardinality)
			throws EXRepositoryDeclarationInvalid {

		IRepositoryRelationContributionRoleID roleID = superRelationContributionType.getRepositoryRelationContributionRoleID();

		// An abstract super imposes no attribute set, while a concrete one pins the role to its
		// attribute set type. For example, if the super is concrete on attribute set S and the sub
		// comes through the abstract loader, subAttributeSetType is null and the role counts as
		// overwritten.
		if (superRelationContributionType.isConcreteType()) {
			IRepositoryAttributeSetTypeID subAttributeSetTypeID = subAttributeSetType == null ? null
					: subAttributeSetType.getRepositoryAttributeSetTypeID();
			IRepositoryAttributeSetTypeID superAttributeSetTypeID = superRelationContributionType
					.getRelatedAttributeSetType().getRepositoryAttributeSetTypeID();
			if (subAttributeSetTypeID == null
					|| !IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(subAttributeSetTypeID, superAttributeSetTypeID)) {
				throw new EXRepositoryDeclarationInvalid(subRelationType.getRepositoryRelationTypeID(),
						new EXOverwrittenConcreteRelationContributionType(roleID));
			}
		}
		
		// A sub may keep or tighten the super's cardinality but not loosen it; loosening is
		// reported as reduced restrictions.
		if (superRelationContributionType.getCardinality().isMoreRestrictiveThan(subCardinality)) {
			throw new EXRepositoryDeclarationInvalid(subRelationType.getRepositoryRelationTypeID(),
					new EXRelationContributionTypeRestrictionsReduced(roleID));
		}
		
		RepositoryObjectType existingRelatedObjectType = superRelationContributionType.getRelatedObjectType();
		// The sub object type must pass isOfType against the super's object type; a failure is
		// also reported as reduced restrictions.
		if (!subObjectType.isOfType(existingRelatedObjectType)) {
			throw new EXRepositoryDeclarationInvalid(subRelationType.getRepositoryRelationTypeID(),
					new EXRelationContributionTypeRestrictionsReduced(roleID));
		}
		
		RepositoryRelationContributionTypeCardinality mergedSubCardinality = subCardinality;
		try {
			mergedSubCardinality = RepositoryRelationContributionTypeCardinality.merge(subCardinality, superRelationContributionType.getCardinality());
		} catch (RepositoryRelationContributionTypeCardinality.EXCantMergeCardinalities e) {
			// as cardinality of sub is stronger or equals then super cardinality,
			// merging them cannot fail
			throw new RuntimeException(e);
		}
		return mergedSubCardinality;
	}


	/**
	 * Called by createCrossLinkRelationContributionType. The new instance reports itself abstract
	 * because its attribute set field stays null until code in this package sets it.
	 */
	public CrossLinkRepositoryRelationContributionType(RepositoryTypeManager repositoryTypeManager,
			IRepositoryRelationContributionRoleID repositoryRelationContributionRoleID,
			RepositoryRelationContributionTypeCardinality cardinality) {
		super(repositoryTypeManager, repositoryRelationContributionRoleID, cardinality);
	}

}
