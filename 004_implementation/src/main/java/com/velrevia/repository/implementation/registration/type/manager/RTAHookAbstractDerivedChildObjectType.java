/*
 * Registration hook for an abstract object type derived as a child of a super object type within a
 * module. The RTAHookDerivedObjectType constructor handles the derivation itself and may reject it
 * with EXRepositoryDeclarationInvalid. This class then adds one action that registers the type
 * with the module as an abstract derived child object type.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.repository.implementation.registration.type.module.RTAMTRegisterAbstractDerivedChildObjectType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;

public class RTAHookAbstractDerivedChildObjectType extends RTAHookDerivedObjectType {

	/**
	 * remainingFinalAttributeSetTypeIDs is a writable set that goes straight to the superclass,
	 * with no null check in this constructor.
	 */
	public RTAHookAbstractDerivedChildObjectType(final RepositoryModuleType relatedModuleType, 
			final RepositoryObjectType superObjectType, final RepositoryObjectType abstractDerivedChildObjectType,
			final ISetRW_<IRepositoryAttributeSetTypeID> remainingFinalAttributeSetTypeIDs) 
	throws EXRepositoryDeclarationInvalid {
		super(relatedModuleType, superObjectType, abstractDerivedChildObjectType, remainingFinalAttributeSetTypeIDs);
		
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superObjectType);
		Assert.checkArgumentBeeingNotNull(abstractDerivedChildObjectType);
		
		// Queued after every action that the superclass constructor added, and only if that
		// constructor did not throw.
		this.addRegistrationAction(new RTAMTRegisterAbstractDerivedChildObjectType(relatedModuleType, abstractDerivedChildObjectType));
	}

}
