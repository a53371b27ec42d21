/*
 * Base for contribution types tied to a property type, where being concrete means a property type
 * has been attached.
 */
package com.velrevia.repository.implementation.registration.type.relationcontribution;

import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.property.RepositoryPropertyType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;

public abstract class AbstractPropertyRelatedRepositoryRelationContributionType<RTT extends AbstractRepositoryRelationType>
		extends AbstractRepositoryRelationContributionType<RTT> {

	/**
	 * Package-private, so only code in this package can assign it; a null value marks the
	 * contribution type as abstract.
	 */
	RepositoryPropertyType relatedPropertyType = null;

	protected AbstractPropertyRelatedRepositoryRelationContributionType(RepositoryTypeManager repositoryTypeManager, IRepositoryRelationContributionRoleID repositoryRelationContributionRoleID,
			RepositoryRelationContributionTypeCardinality cardinality) {

		super(repositoryTypeManager, repositoryRelationContributionRoleID, cardinality);
	}
	
	/**
	 * Returns true exactly when getRelatedPropertyType is non-null, so the result can change when
	 * the field is set after construction; until then every instance reports itself abstract.
	 */
	public boolean isConcreteType() {
		if(getRelatedPropertyType() != null) {
			return true;
		} else {
			return false;
		}
	}

	public RepositoryPropertyType getRelatedPropertyType() {
		return relatedPropertyType;
	}
}
