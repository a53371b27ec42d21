/*
 * Adapts an abstract derived (non-child) object type declaration to the ObjectTypeLoader contract.
 * The object type step and the occurrence relation step each forward the stored declaration and
 * the transaction to the module type. The parent child step does nothing for this kind, so a
 * caller can still invoke all three steps uniformly.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.type.object.IAbstractDerivedRepositoryObjectTypeDeclaration;

public class AbstractDerivedObjectTypeLoader extends ObjectTypeLoader {
	private final IAbstractDerivedRepositoryObjectTypeDeclaration declaration;

	public AbstractDerivedObjectTypeLoader(RepositoryModuleType moduleType, IAbstractDerivedRepositoryObjectTypeDeclaration declaration) {
		super(moduleType);
		// Checked here because the base constructor only checks the module type.
		Assert.checkArgumentBeeingNotNull(declaration);
		this.declaration = declaration;
	}

	@Override
	public void loadObjectType(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		getRepositoryModuleType().loadAbstractDerivedObjectType(registrationTransaction, declaration);
	}

	@Override
	public void loadParentChildRelationType(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		// No parent child relation
	}

	@Override
	public void loadOccurrenceRelationTypes(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		// Occurrence relation types are still loaded for this kind even though it has no parent
		// child relation step.
		getRepositoryModuleType().loadOccurrenceRelationTypes(registrationTransaction, declaration);
	}

}
