/*
 * Wraps a cross-link relation sample and adds, for each contribution role, the ID of the object
 * type at that role. The sample-reading methods delegate unchanged to the wrapped sample, and the
 * type map alone answers getObjectTypeID. getObjectReference combines both into a reference. Built
 * from a live relation, the map is filled by walking from each role through its contribution type
 * to the contributing object's type. Built from maps, the caller supplies both the sample data and
 * the types.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationSample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;

public class RelationSampleWithObjectTypes implements ICrossLinkRepositoryRelationSample {

	private final ICrossLinkRepositoryRelationSample sample;
	/**
	 * Role-to-object-type map. From the first constructor it is keyed by the role-ID hasher and
	 * holds exactly the sample's roles; from the second it is whatever map the caller passed.
	 */
	private final IMap_<IRepositoryRelationContributionRoleID, IRepositoryObjectTypeID> map_role_objectType;

	public RelationSampleWithObjectTypes(final ICrossLinkRepositoryRelation selectedRelation) throws EXNotReproducibleSnapshot {
		// The sample is taken first because its role set drives the loop below.
		sample = selectedRelation.sample();

		HashMap_<IRepositoryRelationContributionRoleID, IRepositoryObjectTypeID> map_role_objectType_ = new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryObjectTypeID>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);

		final ICrossLinkRepositoryRelationType relationType = selectedRelation.getRelationType();
		// For each role, find the relation type's contribution type for it, then the relation's
		// contribution of that type, and read the type ID of the object behind that contribution's
		// attribute set.
		for(final IRepositoryRelationContributionRoleID roleID : sample.getRelationContributionRoleIDs()) {
			final ICrossLinkRepositoryRelationContributionType rct = relationType.getRelationContributionType(roleID);
			map_role_objectType_.put(roleID, selectedRelation.getRelationContribution(rct).getAttributeSet().getObject().getObjectType().getRepositoryObjectTypeID());
		}

		// Assigned only after the loop, so the final field is set once, to a fully filled map.
		map_role_objectType = map_role_objectType_;
	}

	public RelationSampleWithObjectTypes(IRepositoryRelationTypeID relationTypeID, IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectIDMap, IMap_<IRepositoryRelationContributionRoleID, IRepositoryObjectTypeID> roleID2ObjectTypeMap) {
		sample = new CrossLinkRepositoryRelationSample(relationTypeID, roleID2ObjectIDMap);
		// The caller's map is kept by reference, not copied, so later changes to it stay visible
		// here and its own key equality decides lookups.
		map_role_objectType = roleID2ObjectTypeMap;
	}

	@Override
	public IRepositoryRelationTypeID getRelationTypeID() {
		return sample.getRelationTypeID();
	}

	@Override
	public ISet_<IRepositoryRelationContributionRoleID> getRelationContributionRoleIDs() {
		return sample.getRelationContributionRoleIDs();
	}

	@Override
	public IRepositoryPropertySetSample getObjectID(IRepositoryRelationContributionRoleID roleID) {
		return sample.getObjectID(roleID);
	}

	@Override
	public IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> getRoleID2ObjectIDMap() {
		return sample.getRoleID2ObjectIDMap();
	}

	/**
	 * Answered from the type map alone, independent of the wrapped sample, so the two can disagree
	 * if the second constructor got maps with different roles.
	 */
	public IRepositoryObjectTypeID getObjectTypeID(final IRepositoryRelationContributionRoleID roleID) {
		return map_role_objectType.getByKey(roleID);
	}

	/**
	 * Pairs the role's object type from the map with its object ID from the sample, building a new
	 * reference on each call.
	 */
	public IRepositoryObjectReference getObjectReference(final IRepositoryRelationContributionRoleID roleID) {
		return new RepositoryObjectReference(getObjectTypeID(roleID), getObjectID(roleID));
	}
}
