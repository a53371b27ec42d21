/*
 * Holds one relation contribution in plain public fields and hands them back through the
 * declaration interfaces it implements. One instance can therefore sit in a cross-link's concrete
 * or abstract contribution list or in an object type's parent list. The constructor sets four of
 * the five fields, and optionalParentAttributeSet stays null until a test assigns it. The getters
 * read the fields at call time with no checks, so a field changed after the instance was handed
 * over is what later calls see.
 */
package com.velrevia.repository.implementation.testtypes;

import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IChildParentChildRepositoryRelationTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IAbstractRepositoryRelationContributionTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IConcreteRepositoryRelationContributionTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;

/**
 * A caller's relation contribution: concrete with an attribute set, abstract without one. Without a
 * role it is a parent contribution, and then it also serves as the child's parent-child
 * declaration. Fields are public so that tests can make faulty variants.
 */
public class ContributionDeclaration implements IConcreteRepositoryRelationContributionTypeDeclaration,
		IAbstractRepositoryRelationContributionTypeDeclaration, IChildParentChildRepositoryRelationTypeDeclaration {

	/**
	 * Null for a parent contribution, as ObjectTypeDeclaration.parent builds it;
	 * getRelationContributionRoleID passes that null on unchanged.
	 */
	public IRepositoryRelationContributionRoleID roleID;
	public IRepositoryObjectTypeID objectTypeID;
	/**
	 * For a parent contribution this is the parent type's attribute set that children attach to,
	 * for example FOLDER_CHILDREN for item.
	 */
	public IRepositoryAttributeSetTypeID attributeSetTypeID;
	public RepositoryRelationContributionTypeCardinality cardinality;
	/**
	 * Not set by the constructor, so it is null unless a test assigns it directly.
	 */
	public IRepositoryAttributeSetTypeDeclaration optionalParentAttributeSet;

	public ContributionDeclaration(final IRepositoryRelationContributionRoleID roleID, final IRepositoryObjectTypeID objectTypeID,
			final IRepositoryAttributeSetTypeID attributeSetTypeID, final RepositoryRelationContributionTypeCardinality cardinality) {
		this.roleID = roleID;
		this.objectTypeID = objectTypeID;
		this.attributeSetTypeID = attributeSetTypeID;
		this.cardinality = cardinality;
	}

	@Override
	public IRepositoryRelationContributionRoleID getRelationContributionRoleID() {
		return this.roleID;
	}

	@Override
	public IRepositoryObjectTypeID getObjectTypeID() {
		return this.objectTypeID;
	}

	@Override
	public IRepositoryAttributeSetTypeID getAttributeSetTypeID() {
		return this.attributeSetTypeID;
	}

	@Override
	public RepositoryRelationContributionTypeCardinality getCardinality() {
		return this.cardinality;
	}

	/**
	 * Returns this same instance. As a parent-child declaration the contribution is its own parent
	 * contribution, so objectTypeID, attributeSetTypeID and cardinality above describe the parent
	 * side of the relation.
	 */
	@Override
	public ContributionDeclaration getParentRelationContributionTypeDeclaration() {
		return this;
	}

	@Override
	public IRepositoryAttributeSetTypeDeclaration getOptionalParentAttributeSetTypeDeclaration() {
		return this.optionalParentAttributeSet;
	}
}
