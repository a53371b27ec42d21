/*
 * Builds a registration hook that records one data type with the repository type manager.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;

public class RTAHookDataType extends RTAHookType {


	public RTAHookDataType(RepositoryTypeManager typeManager, IRepositoryDataType dataType) {
		super(typeManager);
		
		Assert.checkArgumentBeeingNotNull(typeManager);
		Assert.checkArgumentBeeingNotNull(dataType);

		// This is the hook's only action: it registers dataType with the given type manager and
		// has no module or item linkage.
		addRegistrationAction(new RTATMRegisterDataType(typeManager, dataType));
	}

}
