/*
 * Pairs a cross-link relation sample, built by the superclass, with a set of contribution role
 * IDs. One constructor derives the set from a relation read from the repository, marking every
 * role of that relation's type. The other takes the roles from the caller. Both build the set with
 * the role-ID hasher, so roles are matched by that hasher's equality rather than by object
 * identity.
 */
package com.velrevia.repository.interFace.importexport.imporT;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationSample;

public class RepositoryRelationSampleWithExistingObjectInformation extends CrossLinkRepositoryRelationSample {
	
	/**
	 * Role IDs held under the role-ID hasher's equality, so a role added twice is stored once.
	 */
	private final ISetRW_<IRepositoryRelationContributionRoleID> rolesOfExistingObjects;
	
	public RepositoryRelationSampleWithExistingObjectInformation(ICrossLinkRepositoryRelation selectedRelation) throws EXNotReproducibleSnapshot {
		super(selectedRelation);
		rolesOfExistingObjects = new HashSet_<IRepositoryRelationContributionRoleID>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		// Roles come from the relation type, not from the sample: a type with contribution roles A
		// and B yields the set {A, B}.
		for (ICrossLinkRepositoryRelationContributionType rct : selectedRelation.getRelationType().getAllRelationContributionTypes()) {
			rolesOfExistingObjects.add(rct.getRepositoryRelationContributionRoleID());
		}
	}
	
	public RepositoryRelationSampleWithExistingObjectInformation(IRepositoryRelationTypeID relationTypeID, IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID, ISet_<IRepositoryRelationContributionRoleID> rolesOfExistingObjects) {
		super(relationTypeID, roleID2ObjectID);
		// The roles are copied into a fresh set rather than the caller's set being kept, so later
		// changes to the argument do not reach this object.
		this.rolesOfExistingObjects = new HashSet_<IRepositoryRelationContributionRoleID>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		this.rolesOfExistingObjects.addAll(rolesOfExistingObjects);		
	}

}
