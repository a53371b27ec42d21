/*
 * Reversible action that adds a cross-link relation type to the type manager's cross-link map,
 * keyed by its relation type ID. dodo refuses an ID that is already present. undo requires the ID
 * to be present and removes the entry under it. Both methods work directly on the manager's field.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relation.CrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

public class RTATMRegisterCrossLinkRelationType implements IRegistrationAction{

	private final RepositoryTypeManager typeManager;
	private final CrossLinkRepositoryRelationType relationType;
	
	public RTATMRegisterCrossLinkRelationType(RepositoryTypeManager typeManager, CrossLinkRepositoryRelationType relationType){
		Assert.checkArgumentBeeingNotNull(typeManager);
		Assert.checkArgumentBeeingNotNull(relationType);

		this.typeManager = typeManager;
		this.relationType = relationType;
	}
	
	@Override
	public void dodo() {

		// The ID is read again from the relation type on each call rather than stored. It must
		// therefore be the same at undo as it was at dodo.
		IRepositoryRelationTypeID relationTypeID = relationType.getRepositoryRelationTypeID();
		
		IMapRW_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType> allRelationTypes = typeManager.allCrossLinkRelationTypes;
		
		// A second registration under the same ID fails here, before the map is changed.
		Assert.checkState(allRelationTypes.containsKey(relationTypeID) == false);
		
		allRelationTypes.put(relationTypeID, relationType);
	}

	@Override
	public void undo() {

		IRepositoryRelationTypeID relationTypeID = relationType.getRepositoryRelationTypeID();
		
		IMapRW_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType> allRelationTypes = typeManager.allCrossLinkRelationTypes;
		
		// Undo without a prior dodo, or undoing twice, fails here.
		Assert.checkState(allRelationTypes.containsKey(relationTypeID));
		
		allRelationTypes.removeAsValue(relationTypeID);
	}

}
