/*
 * Base hook for module types: it registers a module type with the type manager obtained from that
 * same module type. Root and dependent module hooks add their own actions after this one.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;

public abstract class RTAHookModuleType extends RTAHookType {


	public RTAHookModuleType(final RepositoryModuleType moduleType) {

		super(moduleType.getRepositoryTypeManagerImplementation());

		Assert.checkArgumentBeeingNotNull(moduleType);

		addRegistrationAction(new RTATMRegisterModuleType(moduleType.getRepositoryTypeManagerImplementation(), moduleType));
	}

}
