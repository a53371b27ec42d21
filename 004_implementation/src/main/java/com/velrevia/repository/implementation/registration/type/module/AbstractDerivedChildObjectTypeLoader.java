/*
 * Adapts an abstract derived child object type declaration to the ObjectTypeLoader contract, so a
 * caller can run the three loading steps without knowing which kind of declaration it holds. Each
 * step passes the stored declaration, together with the caller's registration transaction, to the
 * matching method on the module type.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.type.object.IAbstractDerivedChildRepositoryObjectTypeDeclaration;

public class AbstractDerivedChildObjectTypeLoader extends ObjectTypeLoader{
	/**
	 * Set once in the constructor and handed unchanged to all three steps.
	 */
	private final IAbstractDerivedChildRepositoryObjectTypeDeclaration declaration;

	public AbstractDerivedChildObjectTypeLoader(RepositoryModuleType moduleType, IAbstractDerivedChildRepositoryObjectTypeDeclaration declaration) {
		super(moduleType);
		// The module type is checked by the base constructor; the declaration is checked here
		// because each subclass stores its own declaration type.
		Assert.checkArgumentBeeingNotNull(declaration);
		this.declaration = declaration;
	}

	@Override
	public void loadObjectType(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		getRepositoryModuleType().loadAbstractDerivedChildObjectType(registrationTransaction, declaration);
	}

	@Override
	public void loadParentChildRelationType(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		// This child kind has parent child relation types, so the declaration is passed on, unlike
		// the two non-child loaders, which leave this step empty.
		getRepositoryModuleType().loadParentChildRelationTypes(registrationTransaction, declaration);
	}

	@Override
	public void loadOccurrenceRelationTypes(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		getRepositoryModuleType().loadOccurrenceRelationTypes(registrationTransaction, declaration);
	}
}
