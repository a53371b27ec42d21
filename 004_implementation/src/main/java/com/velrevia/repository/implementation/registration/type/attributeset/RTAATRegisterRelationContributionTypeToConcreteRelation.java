/*
 * Registration action that records a cross-link relation contribution type in an attribute set
 * type's set of contributions to concrete relations, and removes it on undo. dodo requires the
 * contribution to already carry a related relation type and then rejects a duplicate, while undo
 * only checks that the contribution is present.
 */
package com.velrevia.repository.implementation.registration.type.attributeset;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relationcontribution.CrossLinkRepositoryRelationContributionType;

public class RTAATRegisterRelationContributionTypeToConcreteRelation implements IRegistrationAction{
	final private RepositoryAttributeSetType attributeSetType;
	final private CrossLinkRepositoryRelationContributionType relationContributionType;

	public RTAATRegisterRelationContributionTypeToConcreteRelation(RepositoryAttributeSetType attributeSetType, CrossLinkRepositoryRelationContributionType relationContributionType) {
		Assert.checkArgumentBeeingNotNull(attributeSetType);
		Assert.checkArgumentBeeingNotNull(relationContributionType);
		
		this.attributeSetType = attributeSetType;
		this.relationContributionType =relationContributionType;
	}
	
	public void dodo(){
		// Only contributions already bound to a relation type may be registered; undo does not
		// repeat this check and removes by membership alone.
		Assert.checkState(this.relationContributionType.getRelatedRelationType() != null);
		
		ISetRW_<CrossLinkRepositoryRelationContributionType> relationContributionTypes = attributeSetType.relationContributionTypesToConcreteRelations;
		// Registering the same contribution twice fails here.
		Assert.checkState(! relationContributionTypes.contains(this.relationContributionType));
		relationContributionTypes.add(this.relationContributionType);
	}
	
	public void undo(){
		ISetRW_<CrossLinkRepositoryRelationContributionType> relationContributionTypes = attributeSetType.relationContributionTypesToConcreteRelations;
		Assert.checkState(relationContributionTypes.contains(this.relationContributionType));
		relationContributionTypes.remove(this.relationContributionType);
	}
}
