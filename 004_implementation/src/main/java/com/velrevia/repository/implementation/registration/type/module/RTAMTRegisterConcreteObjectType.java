/*
 * Registers a concrete object type in its module type's concreteObjectTypes map as one reversible
 * registration action. dodo inserts the type under its object type ID, and undo removes that ID.
 * Each step first checks the map state it expects, absent before insert and present before
 * removal, so the two must be run as a dodo followed by at most one undo.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class RTAMTRegisterConcreteObjectType implements IRegistrationAction {

	private final RepositoryModuleType moduleType;
	/**
	 * Source of the key and the stored value for both dodo and undo.
	 */
	private final RepositoryObjectType concreteObjectType;

	public RTAMTRegisterConcreteObjectType(RepositoryModuleType moduleType, RepositoryObjectType concreteObjectType) {
		Assert.checkArgumentBeeingNotNull(moduleType);
		Assert.checkArgumentBeeingNotNull(concreteObjectType);

		this.moduleType = moduleType;
		this.concreteObjectType = concreteObjectType;
	}

	@Override
	public void dodo() {
		IRepositoryObjectTypeID concreteChildObjectTypeID = concreteObjectType.getRepositoryObjectTypeID();
		IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> concreteObjectTypes = this.moduleType.concreteObjectTypes;

		// With one type already registered under an ID, a second dodo for that ID fails here and
		// the map keeps the first type.
		Assert.checkState( !concreteObjectTypes.containsKey(concreteChildObjectTypeID));
		concreteObjectTypes.put(concreteChildObjectTypeID, concreteObjectType);
	}

	@Override
	public void undo() {
		IRepositoryObjectTypeID concreteChildObjectTypeID = concreteObjectType.getRepositoryObjectTypeID();
		IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> concreteObjectTypes = this.moduleType.concreteObjectTypes;

		// Requires the entry added by dodo; calling undo twice fails on the second call.
		Assert.checkState( concreteObjectTypes.containsKey(concreteChildObjectTypeID));
		concreteObjectTypes.removeAsEntry(concreteChildObjectTypeID);
	}

}
