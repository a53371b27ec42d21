/*
 * Builds the hook for a module type that depends on other module types. Through its superclass it
 * first registers the dependent module with its type manager. Then, for each needed module type,
 * it adds two actions that link the needed and dependent modules.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.implementation.registration.type.module.RTAMTRegisterDependentModuleType;
import com.velrevia.repository.implementation.registration.type.module.RTAMTRegisterDirectlyNeededModuleType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;

public class RTAHookDependentModuleType extends RTAHookModuleType {


	public RTAHookDependentModuleType(ICollection_<RepositoryModuleType> neededModuleTypes, final RepositoryModuleType dependentModuleType) {
		super(dependentModuleType);

		Assert.checkArgumentBeeingNotNull(neededModuleTypes);
		Assert.checkArgumentBeeingNotNull(dependentModuleType);
		
		// At least one needed module type is required, so an empty collection is rejected here
		// rather than yielding a hook with only the module registration.
		Assert.checkCollectionToBeNotEmpty(neededModuleTypes);

		for(IIterator_<RepositoryModuleType> iterator = neededModuleTypes.iterator(); iterator.hasNext();) {
			final RepositoryModuleType neededModuleType = iterator.next();

			// Both actions for a needed type take the same pair of arguments. With needed types A
			// and B, in iteration order, the hook ends with five actions: the module registration,
			// then A's two, then B's two.
			addRegistrationAction(new RTAMTRegisterDirectlyNeededModuleType(neededModuleType, dependentModuleType));
			addRegistrationAction(new RTAMTRegisterDependentModuleType(neededModuleType, dependentModuleType));
		}
	}

}
