/*
 * A checked exception naming the root module type whose declaration was invalid, wrapping that
 * declaration failure as its cause.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;

public class EXCouldNotLoadRootModuleType extends Exception {

	private final IRepositoryModuleTypeID moduleTypeID;

	public EXCouldNotLoadRootModuleType(IRepositoryModuleTypeID moduleTypeID, EXRepositoryDeclarationInvalid cause) {
		super(cause);
		Assert.checkArgumentBeeingNotNull(moduleTypeID);
		Assert.checkArgumentBeeingNotNull(cause);
		this.moduleTypeID = moduleTypeID;
	}

	public IRepositoryModuleTypeID getModuleTypeID() {
		return moduleTypeID;
	}
	
	/**
	 * The cast is valid because the constructor only accepts EXRepositoryDeclarationInvalid as the
	 * cause, and super already fixes the cause.
	 */
	public EXRepositoryDeclarationInvalid getCauseAsEXRepositoryDeclarationInvalid(){
		return (EXRepositoryDeclarationInvalid) getCause();
	}
}
