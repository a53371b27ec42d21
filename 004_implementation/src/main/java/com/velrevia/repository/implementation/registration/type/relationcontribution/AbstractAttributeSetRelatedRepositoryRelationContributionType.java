/*
 * Base for contribution types tied to an attribute set type, where being concrete means an
 * attribute set type has been attached.
 */
package com.velrevia.repository.implementation.registration.type.relationcontribution;

import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.relation.AbstractRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;

public abstract class AbstractAttributeSetRelatedRepositoryRelationContributionType<RTT extends AbstractRepositoryRelationType>
		extends AbstractRepositoryRelationContributionType<RTT> {

	/**
	 * Set by code in this package; it stays null for an abstract contribution type, and that null
	 * is what isConcreteType tests.
	 */
	RepositoryAttributeSetType relatedAttributeSetType = null;

	protected AbstractAttributeSetRelatedRepositoryRelationContributionType(RepositoryTypeManager repositoryTypeManager, IRepositoryRelationContributionRoleID repositoryRelationContributionRoleID,
			RepositoryRelationContributionTypeCardinality cardinality) {

		super(repositoryTypeManager, repositoryRelationContributionRoleID, cardinality);
	}
	
	/**
	 * Returns true exactly when getRelatedAttributeSetType is non-null, so setting or clearing the
	 * field after construction changes the answer, and a subclass overriding the getter changes it
	 * too.
	 */
	public boolean isConcreteType() {
		if(getRelatedAttributeSetType() != null) {
			return true;
		} else {
			return false;
		}
	}

	public RepositoryAttributeSetType getRelatedAttributeSetType() {
		return relatedAttributeSetType;
	}
}
