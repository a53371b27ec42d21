/*
 * Registration hook for an abstract object type derived from a super object type within a module.
 * The RTAHookDerivedObjectType constructor handles the derivation and may reject it with
 * EXRepositoryDeclarationInvalid. This class differs from the child variant only in the module
 * action it adds, which registers the type as an abstract derived object type.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.repository.implementation.registration.type.module.RTAMTRegisterAbstractDerivedObjectType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;

public class RTAHookAbstractDerivedObjectType extends RTAHookDerivedObjectType {
	
	/**
	 * remainingFinalAttributeSetTypeIDs is passed to the superclass unchanged and is not
	 * null-checked in this constructor.
	 */
	public RTAHookAbstractDerivedObjectType(final RepositoryModuleType relatedModuleType, 
			final RepositoryObjectType superObjectType, final RepositoryObjectType abstractDerivedObjectType,
			final ISetRW_<IRepositoryAttributeSetTypeID> remainingFinalAttributeSetTypeIDs) 
	throws EXRepositoryDeclarationInvalid {
		super(relatedModuleType, superObjectType, abstractDerivedObjectType, remainingFinalAttributeSetTypeIDs);
		
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superObjectType);
		Assert.checkArgumentBeeingNotNull(abstractDerivedObjectType);
		
		// Added only when the superclass constructor completes without throwing, after all the
		// actions it queued.
		this.addRegistrationAction(new RTAMTRegisterAbstractDerivedObjectType(relatedModuleType, abstractDerivedObjectType));
	}

}
