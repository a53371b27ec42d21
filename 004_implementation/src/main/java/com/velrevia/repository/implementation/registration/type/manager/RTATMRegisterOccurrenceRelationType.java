/*
 * Reversible action that adds an occurrence relation type to the type manager's occurrence
 * relation map, keyed by relation type ID. dodo asserts the ID is absent and puts the entry. undo
 * asserts it is present and removes it.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

public class RTATMRegisterOccurrenceRelationType implements IRegistrationAction{

	private final RepositoryTypeManager typeManager;
	private final OccurrenceRepositoryRelationType relationType;
	
	
	public RTATMRegisterOccurrenceRelationType(RepositoryTypeManager typeManager, OccurrenceRepositoryRelationType relationType){
		Assert.checkArgumentBeeingNotNull(typeManager);
		Assert.checkArgumentBeeingNotNull(relationType);

		this.typeManager = typeManager;
		this.relationType = relationType;
	}	
	
	@Override
	public void dodo() {
		
		IRepositoryRelationTypeID relationTypeID = relationType.getRepositoryRelationTypeID();
		
		// This map is separate from allCrossLinkRelationTypes, so the duplicate check below only
		// sees occurrence relation types.
		IMapRW_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType> allRelationTypes = typeManager.allOccurenceRelationTypes;
		
		// A repeated ID fails here before the map is changed.
		Assert.checkState(allRelationTypes.containsKey(relationTypeID) == false);
		
		allRelationTypes.put(relationTypeID, relationType);
	}

	@Override
	public void undo() {

		IRepositoryRelationTypeID relationTypeID = relationType.getRepositoryRelationTypeID();
		
		IMapRW_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType> allRelationTypes = typeManager.allOccurenceRelationTypes;
		
		// Fails if the ID is not registered, such as on a second undo.
		Assert.checkState(allRelationTypes.containsKey(relationTypeID));
		
		allRelationTypes.removeAsValue(relationTypeID);
	}

}
