/*
 * Registers an abstract derived occurrence relation type in its module type's
 * abstractDerivedOccurenceRelationTypes map as a reversible registration action. dodo stores the
 * relation type under its relation type ID, and undo deletes that key. Because the map lives on
 * the module type and is edited directly, an undo must follow its own dodo, or the state checks
 * fail.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

public class RTAMTRegisterAbstractDerivedOccurrenceRelationType implements IRegistrationAction {

	private final RepositoryModuleType moduleType;
	/**
	 * Both the stored value and the map key come from this object.
	 */
	private final OccurrenceRepositoryRelationType abstractDerivedRelationType;

	public RTAMTRegisterAbstractDerivedOccurrenceRelationType(RepositoryModuleType moduleType, OccurrenceRepositoryRelationType abstractDerivedRelationType) {
		Assert.checkArgumentBeeingNotNull(moduleType);
		Assert.checkArgumentBeeingNotNull(abstractDerivedRelationType);

		this.moduleType = moduleType;
		this.abstractDerivedRelationType = abstractDerivedRelationType;
	}

	@Override
	public void dodo() {
		IRepositoryRelationTypeID abstractDerivedObjectTypeID = abstractDerivedRelationType.getRepositoryRelationTypeID();
		IMapRW_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType> abstractDerivedRelationTypes = this.moduleType.abstractDerivedOccurenceRelationTypes;

		// Registration is refused when the ID is already present, so two occurrence relation types
		// with one ID cannot both be stored; the first stays and the second dodo fails.
		Assert.checkState( !abstractDerivedRelationTypes.containsKey(abstractDerivedObjectTypeID));
		abstractDerivedRelationTypes.put(abstractDerivedObjectTypeID, abstractDerivedRelationType);
	}

	@Override
	public void undo() {
		IRepositoryRelationTypeID abstractDerivedObjectTypeID = abstractDerivedRelationType.getRepositoryRelationTypeID();
		IMapRW_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType> abstractDerivedRelationTypes = this.moduleType.abstractDerivedOccurenceRelationTypes;

		// Fails when the key is absent, for example on a second undo, instead of treating the
		// removal as a no-op.
		Assert.checkState(  abstractDerivedRelationTypes.containsKey(abstractDerivedObjectTypeID));
		abstractDerivedRelationTypes.removeAsEntry(abstractDerivedObjectTypeID);
	}

}
