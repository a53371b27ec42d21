/*
 * A checked exception naming a dependent module type whose declaration was invalid, wrapping that
 * declaration failure as its cause.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;

public class EXCouldNotLoadDependentModuleType extends Exception {

	private final IRepositoryModuleTypeID moduleTypeID;

	public EXCouldNotLoadDependentModuleType(IRepositoryModuleTypeID moduleTypeID, EXRepositoryDeclarationInvalid cause) {
		super(cause);
		Assert.checkArgumentBeeingNotNull(moduleTypeID);
		Assert.checkArgumentBeeingNotNull(cause);
		this.moduleTypeID = moduleTypeID;
	}

	public IRepositoryModuleTypeID getModuleTypeID() {
		return moduleTypeID;
	}
	
	/**
	 * The cast holds because the constructor accepts only EXRepositoryDeclarationInvalid as the
	 * cause, and a cause set through super cannot be replaced later.
	 */
	public EXRepositoryDeclarationInvalid getCauseAsEXRepositoryDeclarationInvalid(){
		return (EXRepositoryDeclarationInvalid) getCause();
	}
}
