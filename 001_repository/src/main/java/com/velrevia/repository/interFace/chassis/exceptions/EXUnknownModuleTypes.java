/*
 * A checked exception carrying the set of module type IDs that could not be found.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;

public class EXUnknownModuleTypes extends Exception {

	private final ISet_<IRepositoryModuleTypeID> moduleTypeIDs;

	/**
	 * Only null is rejected; an empty set is accepted, unlike the collection check in
	 * EXCouldNotLoadAllDependentModuleTypes.
	 */
	public EXUnknownModuleTypes(ISet_<IRepositoryModuleTypeID> moduleTypeIDs) {
		Assert.checkArgumentBeeingNotNull(moduleTypeIDs);		
		this.moduleTypeIDs = moduleTypeIDs;
	}

	public ISet_<IRepositoryModuleTypeID> getModuleTypeIDs() {
		return moduleTypeIDs;
	}
}
