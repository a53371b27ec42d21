/*
 * Records, as an undoable registration step, that one relation type is a direct sub type of
 * another. It does so by adding the sub type to the super type's map of direct sub types, keyed by
 * the sub type's relation type ID. The constructor only stores the pair; dodo adds the entry and
 * undo removes it. Each first checks the map state, so a repeated dodo, or an undo without a prior
 * dodo, fails instead of silently overwriting or removing.
 */
package com.velrevia.repository.implementation.registration.type.relation;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

public class RTARTRegisterSubRelationType implements IRegistrationAction {

	private final AbstractRepositoryRelationType superRelationType;
	private final AbstractRepositoryRelationType subRelationType;


	public RTARTRegisterSubRelationType(final AbstractRepositoryRelationType superRelationType, final AbstractRepositoryRelationType subRelationType) {
		Assert.checkArgumentBeeingNotNull(superRelationType);
		Assert.checkArgumentBeeingNotNull(subRelationType);
		
		this.superRelationType = superRelationType;
		this.subRelationType = subRelationType;
	}

	public void dodo() {
		final IRepositoryRelationTypeID subRelationTypeID = subRelationType.getRepositoryRelationTypeID();
		// The map is the super type's own field, read directly because both classes share this
		// package.
		final IMapRW_<IRepositoryRelationTypeID,AbstractRepositoryRelationType> directSubRelationTypes = superRelationType.directSubRelationTypes;
		
		Assert.checkState(! directSubRelationTypes.containsKey(subRelationTypeID));
		directSubRelationTypes.put(subRelationTypeID, subRelationType);
	}

	public void undo() {
		final IRepositoryRelationTypeID subRelationTypeID = subRelationType.getRepositoryRelationTypeID();
		final IMapRW_<IRepositoryRelationTypeID,AbstractRepositoryRelationType> directSubRelationTypes = superRelationType.directSubRelationTypes;

		Assert.checkState(directSubRelationTypes.containsKey(subRelationTypeID));
		directSubRelationTypes.removeAsEntry(subRelationTypeID);
	}

}
