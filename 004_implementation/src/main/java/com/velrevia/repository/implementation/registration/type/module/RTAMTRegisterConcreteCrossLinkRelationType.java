/*
 * Registers a concrete cross link relation type in its module type's
 * concreteCrossLinkRelationTypes map as a reversible registration action. dodo stores the relation
 * type under its relation type ID only if that key is free, and undo removes the key only if it is
 * present. The map is the module type's own field, edited directly by these actions.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relation.CrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

public class RTAMTRegisterConcreteCrossLinkRelationType implements IRegistrationAction {

	private final RepositoryModuleType moduleType;
	/**
	 * Supplies the key and the value for the map entry; it is assigned from the constructor
	 * argument named concreteChildRelationType.
	 */
	private final CrossLinkRepositoryRelationType concreteRelationType;

	public RTAMTRegisterConcreteCrossLinkRelationType(RepositoryModuleType moduleType, CrossLinkRepositoryRelationType concreteChildRelationType) {
		Assert.checkArgumentBeeingNotNull(moduleType);
		Assert.checkArgumentBeeingNotNull(concreteChildRelationType);

		this.moduleType = moduleType;
		concreteRelationType = concreteChildRelationType;
	}

	@Override
	public void dodo() {
		IRepositoryRelationTypeID concreteRelationTypeID = concreteRelationType.getRepositoryRelationTypeID();
		IMapRW_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType> concreteRelationTypes = this.moduleType.concreteCrossLinkRelationTypes;

		// A duplicate ID makes this check fail, so an earlier relation type stays registered and
		// is not replaced.
		Assert.checkState( !concreteRelationTypes.containsKey(concreteRelationTypeID));
		concreteRelationTypes.put(concreteRelationTypeID, concreteRelationType);
	}

	@Override
	public void undo() {
		IRepositoryRelationTypeID concreteRelationTypeID = concreteRelationType.getRepositoryRelationTypeID();
		IMapRW_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType> concreteRelationTypes = this.moduleType.concreteCrossLinkRelationTypes;

		// Removing a key that is not present fails here, so a second undo or an undo without a
		// dodo is caught.
		Assert.checkState(  concreteRelationTypes.containsKey(concreteRelationTypeID));
		concreteRelationTypes.removeAsEntry(concreteRelationTypeID);
	}
}
