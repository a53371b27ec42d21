/*
 * References a cross-link relation through a sample of its type ID and role-to-object-ID map
 * rather than through the live relation. The constructors differ only in how that sample is
 * obtained: taken from a live relation, passed in ready, or built by
 * CrossLinkRepositoryRelationSample from a type ID and map, from two explicit role/object pairs,
 * or from a relation type, one role and two objects. Every getter delegates to the held sample.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;

public class CrossLinkRepositoryRelationReference implements ICrossLinkRepositoryRelationReference {

	private final ICrossLinkRepositoryRelationSample relationSample;

	/**
	 * Calls sample() on the relation, so the reference reflects the relation at this moment;
	 * EXNotReproducibleSnapshot from sampling propagates.
	 */
	public CrossLinkRepositoryRelationReference(ICrossLinkRepositoryRelation relation) throws EXNotReproducibleSnapshot {
		this.relationSample = relation.sample();
	}

	/**
	 * Holds the given sample instance itself, so it is shared with the caller.
	 */
	public CrossLinkRepositoryRelationReference(ICrossLinkRepositoryRelationSample relationSample) {
		this.relationSample = relationSample;
	}

	public CrossLinkRepositoryRelationReference(IRepositoryRelationTypeID relationTypeID, IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID) {
		this.relationSample = new CrossLinkRepositoryRelationSample(relationTypeID, roleID2ObjectID);
	}
	
	public CrossLinkRepositoryRelationReference(IRepositoryRelationTypeID relationTypeID, IRepositoryRelationContributionRoleID role1, IRepositoryPropertySetSample objectID1, IRepositoryRelationContributionRoleID role2, IRepositoryPropertySetSample objectID2) {
		this.relationSample = new CrossLinkRepositoryRelationSample(relationTypeID, role1, objectID1, role2, objectID2);
	}
	
	/**
	 * The second role is not passed but picked from the relation type as the one that differs from
	 * role1, as done in the matching sample constructor.
	 */
	public CrossLinkRepositoryRelationReference(ICrossLinkRepositoryRelationType relationType, IRepositoryRelationContributionRoleID role1, IRepositoryPropertySetSample objectID1, IRepositoryPropertySetSample objectID2) {
		this.relationSample = new CrossLinkRepositoryRelationSample(relationType, role1, objectID1, objectID2);
	}


	/**
	 * Returns whatever the held sample maps for this role.
	 */
	public IRepositoryPropertySetSample getObjectID(IRepositoryRelationContributionRoleID roleID) {
		return this.relationSample.getObjectID(roleID);
	}

	public ISet_<IRepositoryRelationContributionRoleID> getRelationContributionRoleIDs() {
		return this.relationSample.getRelationContributionRoleIDs();
	}

	public IRepositoryRelationTypeID getRelationTypeID() {
		return this.relationSample.getRelationTypeID();
	}

	public IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> getRoleID2ObjectIDMap() {
		return this.relationSample.getRoleID2ObjectIDMap();
	}
}
