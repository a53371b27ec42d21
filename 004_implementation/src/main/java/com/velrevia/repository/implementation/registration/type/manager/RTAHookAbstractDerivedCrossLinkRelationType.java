/*
 * Registration hook for an abstract cross-link relation type derived from a super relation type
 * within a module. The RTAHookCrossLinkRelationType constructor handles the derivation. This class
 * adds one action that registers the type with the module as an abstract derived cross-link
 * relation type.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTRegisterAbstractDerivedCrossLinkRelationType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relation.CrossLinkRepositoryRelationType;

public class RTAHookAbstractDerivedCrossLinkRelationType extends RTAHookCrossLinkRelationType {

	/**
	 * The super type may be any AbstractRepositoryRelationType, while the derived type must be a
	 * cross-link type. Unlike the object-type hooks, this constructor declares no checked
	 * exception.
	 */
	public RTAHookAbstractDerivedCrossLinkRelationType(final RepositoryModuleType relatedModuleType, 
			final AbstractRepositoryRelationType superRelationType, 
			final CrossLinkRepositoryRelationType abstractDerivedRelationType) {
		super(relatedModuleType, superRelationType, abstractDerivedRelationType);
		
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superRelationType);
		Assert.checkArgumentBeeingNotNull(abstractDerivedRelationType);
		
		// Queued after every action that the superclass constructor added.
		this.addRegistrationAction(new RTAMTRegisterAbstractDerivedCrossLinkRelationType(relatedModuleType, abstractDerivedRelationType));
	}

}
