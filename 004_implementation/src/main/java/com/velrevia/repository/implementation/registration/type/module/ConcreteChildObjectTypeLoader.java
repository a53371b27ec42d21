/*
 * Adapts a concrete child object type declaration to the ObjectTypeLoader contract. All three
 * steps (object type, parent child relation types and occurrence relation types) forward the
 * stored declaration and the registration transaction to the module type. The module type does the
 * actual loading, and any EXRepositoryDeclarationInvalid it throws reaches the caller unchanged.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.type.object.IConcreteChildRepositoryObjectTypeDeclaration;

public class ConcreteChildObjectTypeLoader extends ObjectTypeLoader{
	private final IConcreteChildRepositoryObjectTypeDeclaration declaration;

	public ConcreteChildObjectTypeLoader(RepositoryModuleType moduleType, IConcreteChildRepositoryObjectTypeDeclaration declaration) {
		super(moduleType);
		// Rejected early, so the three steps can pass the declaration on without checking it
		// again.
		Assert.checkArgumentBeeingNotNull(declaration);
		this.declaration = declaration;
	}

	@Override
	public void loadObjectType(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		getRepositoryModuleType().loadConcreteChildObjectType(registrationTransaction, declaration);
	}

	@Override
	public void loadParentChildRelationType(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		// Child kinds pass their declaration on here, while the non-child loaders leave this step
		// empty.
		getRepositoryModuleType().loadParentChildRelationTypes(registrationTransaction, declaration);
	}

	@Override
	public void loadOccurrenceRelationTypes(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		getRepositoryModuleType().loadOccurrenceRelationTypes(registrationTransaction, declaration);
	}
}
