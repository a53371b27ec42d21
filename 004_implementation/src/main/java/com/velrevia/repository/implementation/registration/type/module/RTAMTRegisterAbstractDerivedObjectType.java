/*
 * Registers an abstract derived object type in its module type's abstractDerivedObjectTypes map as
 * one reversible registration action. dodo inserts the type under its object type ID, and undo
 * takes that ID out again. Both reach into the module type's map directly, so the map's contents
 * depend on which of these actions have run and in what order.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class RTAMTRegisterAbstractDerivedObjectType implements IRegistrationAction {

	private final RepositoryModuleType moduleType;
	/**
	 * Provides the key through getRepositoryObjectTypeID on every call, so dodo and undo always
	 * address the same entry.
	 */
	private final RepositoryObjectType abstractDerivedObjectType;

	public RTAMTRegisterAbstractDerivedObjectType(RepositoryModuleType moduleType, RepositoryObjectType abstractDerivedObjectType) {
		Assert.checkArgumentBeeingNotNull(moduleType);
		Assert.checkArgumentBeeingNotNull(abstractDerivedObjectType);

		this.moduleType = moduleType;
		this.abstractDerivedObjectType = abstractDerivedObjectType;
	}

	@Override
	public void dodo() {
		IRepositoryObjectTypeID abstractDerivedObjectTypeID = abstractDerivedObjectType.getRepositoryObjectTypeID();
		IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> abstractDerivedObjectTypes = this.moduleType.abstractDerivedObjectTypes;

		// Prevents a second registration under an existing ID from replacing the earlier type; the
		// check fails and put is never reached.
		Assert.checkState( !abstractDerivedObjectTypes.containsKey(abstractDerivedObjectTypeID));
		abstractDerivedObjectTypes.put(abstractDerivedObjectTypeID, abstractDerivedObjectType);
	}

	@Override
	public void undo() {
		IRepositoryObjectTypeID abstractDerivedObjectTypeID = abstractDerivedObjectType.getRepositoryObjectTypeID();
		IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> abstractDerivedObjectTypes = this.moduleType.abstractDerivedObjectTypes;

		// The entry must exist, so undo only reverses a completed dodo; a repeated undo fails
		// here.
		Assert.checkState(  abstractDerivedObjectTypes.containsKey(abstractDerivedObjectTypeID));
		abstractDerivedObjectTypes.removeAsEntry(abstractDerivedObjectTypeID);
	}
}
