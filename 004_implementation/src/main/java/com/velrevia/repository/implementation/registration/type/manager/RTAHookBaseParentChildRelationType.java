/*
 * Registration hook for a module's base parent-child relation type. Its derivation from a
 * multi-dimension super relation type is handled by the RTAHookDerivedRelationType constructor.
 * This class adds one action that records the type as the module's base parent-child relation
 * type.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTSetBaseParentChildRelationType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractMultipleDimensionsRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relation.ParentChildRepositoryRelationType;

public class RTAHookBaseParentChildRelationType extends RTAHookDerivedRelationType {

	/**
	 * Same shape as the base occurrence hook, but it takes a ParentChildRepositoryRelationType and
	 * queues RTAMTSetBaseParentChildRelationType in place of the occurrence setter.
	 */
	public RTAHookBaseParentChildRelationType(final RepositoryModuleType relatedModuleType, 
			final AbstractMultipleDimensionsRepositoryRelationType superRelationType,
			final ParentChildRepositoryRelationType baseParentChildRelationType) {
		super(relatedModuleType, superRelationType, baseParentChildRelationType);
		
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superRelationType);
		Assert.checkArgumentBeeingNotNull(baseParentChildRelationType);
			
		this.addRegistrationAction(new RTAMTSetBaseParentChildRelationType(relatedModuleType, baseParentChildRelationType));
	}
	

}
