/*
 * Adapts a concrete (non-child) object type declaration to the ObjectTypeLoader contract. The
 * object type step and the occurrence relation step forward the stored declaration and the
 * transaction to the module type. The parent child step is empty, because this kind has no parent
 * child relation types to load.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.type.object.IConcreteRepositoryObjectTypeDeclaration;

public class ConcreteObjectTypeLoader extends ObjectTypeLoader {
	private final IConcreteRepositoryObjectTypeDeclaration declaration;

	public ConcreteObjectTypeLoader(RepositoryModuleType moduleType, IConcreteRepositoryObjectTypeDeclaration declaration) {
		super(moduleType);
		// Checked here because the base constructor only checks the module type.
		Assert.checkArgumentBeeingNotNull(declaration);
		this.declaration = declaration;
	}

	@Override
	public void loadObjectType(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		getRepositoryModuleType().loadConcreteObjectType(registrationTransaction, declaration);
	}

	@Override
	public void loadParentChildRelationType(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		// nothing to do
	}

	@Override
	public void loadOccurrenceRelationTypes(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		// Runs for this kind even though the parent child step does nothing.
		getRepositoryModuleType().loadOccurrenceRelationTypes(registrationTransaction, declaration);
	}

}
