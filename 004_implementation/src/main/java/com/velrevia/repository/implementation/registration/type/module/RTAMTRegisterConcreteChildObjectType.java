/*
 * Registers a concrete child object type in its module type's concreteChildObjectTypes map as one
 * reversible registration action. dodo puts the type under its object type ID after checking the
 * ID is free, and undo removes the ID after checking it is present. Both act on the module type's
 * own map, so the actions change state the module type shares with others.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class RTAMTRegisterConcreteChildObjectType implements IRegistrationAction {

	private final RepositoryModuleType moduleType;
	/**
	 * The ID read from this object is the map key in both dodo and undo.
	 */
	private final RepositoryObjectType concreteChildObjectType;

	public RTAMTRegisterConcreteChildObjectType(RepositoryModuleType moduleType, RepositoryObjectType concreteChildObjectType) {
		Assert.checkArgumentBeeingNotNull(moduleType);
		Assert.checkArgumentBeeingNotNull(concreteChildObjectType);

		this.moduleType = moduleType;
		this.concreteChildObjectType = concreteChildObjectType;
	}

	@Override
	public void dodo() {
		IRepositoryObjectTypeID concreteChildObjectTypeID = concreteChildObjectType.getRepositoryObjectTypeID();
		IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> concreteChildObjectTypes = this.moduleType.concreteChildObjectTypes;

		// Stops a second concrete child type with the same ID from overwriting the first; the
		// state check fails before put.
		Assert.checkState( !concreteChildObjectTypes.containsKey(concreteChildObjectTypeID));
		concreteChildObjectTypes.put(concreteChildObjectTypeID, concreteChildObjectType);
	}

	@Override
	public void undo() {
		IRepositoryObjectTypeID concreteChildObjectTypeID = concreteChildObjectType.getRepositoryObjectTypeID();
		IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> concreteChildObjectTypes = this.moduleType.concreteChildObjectTypes;

		// undo assumes the matching dodo has run; an undo on a map without this ID fails here
		// rather than silently removing nothing.
		Assert.checkState( concreteChildObjectTypes.containsKey(concreteChildObjectTypeID));
		concreteChildObjectTypes.removeAsEntry(concreteChildObjectTypeID);
	}

}
