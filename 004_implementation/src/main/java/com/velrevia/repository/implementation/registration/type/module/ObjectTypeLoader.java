/*
 * Base for loaders that each wrap one object type declaration and split its loading into three
 * separate steps. Every step receives the registration transaction and delegates to the module
 * type, which subclasses reach through the protected getter.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;

public abstract class ObjectTypeLoader {

	/**
	 * Shared by all steps of a loader and never replaced after construction.
	 */
	private final RepositoryModuleType moduleType;

	public ObjectTypeLoader(RepositoryModuleType moduleType) {
		Assert.checkArgumentBeeingNotNull(moduleType);
		this.moduleType = moduleType;
	}

	protected RepositoryModuleType getRepositoryModuleType() {
		return moduleType;
	}

	/**
	 * Each of the three steps may throw EXRepositoryDeclarationInvalid; a subclass whose kind has
	 * no work for a step leaves that step empty rather than throwing.
	 */
	public abstract void loadObjectType(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid;

	public abstract void loadParentChildRelationType(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid;

	public abstract void loadOccurrenceRelationTypes(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid;

}
