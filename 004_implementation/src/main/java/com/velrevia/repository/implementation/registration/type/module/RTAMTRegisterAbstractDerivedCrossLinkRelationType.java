/*
 * Registers an abstract derived cross link relation type in its module type's
 * abstractDerivedCrossLinkRelationTypes map as a reversible registration action. dodo adds the
 * relation type under its relation type ID, and undo removes that key again. The map belongs to
 * the module type, so these actions edit shared state directly, and each dodo must be matched by
 * at most one undo.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relation.CrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

public class RTAMTRegisterAbstractDerivedCrossLinkRelationType implements IRegistrationAction {

	private final RepositoryModuleType moduleType;
	/**
	 * Supplies both the map value and, through getRepositoryRelationTypeID, the key used by dodo
	 * and undo.
	 */
	private final CrossLinkRepositoryRelationType abstractDerivedRelationType;

	public RTAMTRegisterAbstractDerivedCrossLinkRelationType(RepositoryModuleType moduleType, CrossLinkRepositoryRelationType abstractDerivedRelationType) {
		Assert.checkArgumentBeeingNotNull(moduleType);
		Assert.checkArgumentBeeingNotNull(abstractDerivedRelationType);

		this.moduleType = moduleType;
		this.abstractDerivedRelationType = abstractDerivedRelationType;
	}

	@Override
	public void dodo() {
		IRepositoryRelationTypeID abstractDerivedObjectTypeID = abstractDerivedRelationType.getRepositoryRelationTypeID();
		IMapRW_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType> abstractDerivedRelationTypes = this.moduleType.abstractDerivedCrossLinkRelationTypes;

		// Registering two relation types with the same ID fails on the second dodo, leaving the
		// first entry in place and the map unchanged.
		Assert.checkState( !abstractDerivedRelationTypes.containsKey(abstractDerivedObjectTypeID));
		abstractDerivedRelationTypes.put(abstractDerivedObjectTypeID, abstractDerivedRelationType);
	}

	@Override
	public void undo() {
		IRepositoryRelationTypeID abstractDerivedObjectTypeID = abstractDerivedRelationType.getRepositoryRelationTypeID();
		IMapRW_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType> abstractDerivedRelationTypes = this.moduleType.abstractDerivedCrossLinkRelationTypes;

		// Requires the key to be present, so an undo without a prior successful dodo, or a second
		// undo, fails here before anything is removed.
		Assert.checkState(  abstractDerivedRelationTypes.containsKey(abstractDerivedObjectTypeID));
		abstractDerivedRelationTypes.removeAsEntry(abstractDerivedObjectTypeID);
	}
}
