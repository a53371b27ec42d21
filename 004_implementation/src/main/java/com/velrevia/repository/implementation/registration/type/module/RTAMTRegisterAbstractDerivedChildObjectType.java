/*
 * Registers an abstract derived child object type in its module type's
 * abstractDerivedChildObjectTypes map as one reversible registration action. dodo puts the type
 * under its own ID and undo removes that ID again, so the two are meant to run as a pair on the
 * same map. Both read the map directly from the module type, which means they change state that
 * the module type and other actions also share.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class RTAMTRegisterAbstractDerivedChildObjectType implements IRegistrationAction {

	private final RepositoryModuleType moduleType;
	/**
	 * The map key is read from this object each time, so dodo and undo use the same ID as long as
	 * the object returns the same ID on both calls.
	 */
	private final RepositoryObjectType abstractDerivedChildObjectType;

	public RTAMTRegisterAbstractDerivedChildObjectType(RepositoryModuleType moduleType, RepositoryObjectType abstractDerivedChildObjectType) {
		Assert.checkArgumentBeeingNotNull(moduleType);
		Assert.checkArgumentBeeingNotNull(abstractDerivedChildObjectType);

		this.moduleType = moduleType;
		this.abstractDerivedChildObjectType = abstractDerivedChildObjectType;
	}

	@Override
	public void dodo() {
		IRepositoryObjectTypeID abstractDerivedChildObjectTypeID = abstractDerivedChildObjectType.getRepositoryObjectTypeID();
		IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> abstractDerivedChildObjectTypes = this.moduleType.abstractDerivedChildObjectTypes;

		// Guards against a duplicate: if a type with the same ID was already registered, for
		// example by an earlier dodo on an equal ID, the check fails before put, so the existing
		// entry is not overwritten.
		Assert.checkState( !abstractDerivedChildObjectTypes.containsKey(abstractDerivedChildObjectTypeID));
		abstractDerivedChildObjectTypes.put(abstractDerivedChildObjectTypeID, abstractDerivedChildObjectType);
	}

	@Override
	public void undo() {
		IRepositoryObjectTypeID abstractDerivedChildObjectTypeID = abstractDerivedChildObjectType.getRepositoryObjectTypeID();
		IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> abstractDerivedChildObjectTypes = this.moduleType.abstractDerivedChildObjectTypes;

		// undo is valid only after a matching dodo; calling it on an empty map, or calling it
		// twice, fails here instead of silently removing nothing.
		Assert.checkState( abstractDerivedChildObjectTypes.containsKey(abstractDerivedChildObjectTypeID));
		abstractDerivedChildObjectTypes.removeAsEntry(abstractDerivedChildObjectTypeID);
	}

}
