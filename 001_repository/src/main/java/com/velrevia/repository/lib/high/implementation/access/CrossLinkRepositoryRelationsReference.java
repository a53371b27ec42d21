/*
 * Holds a cross-link relation as a relation type ID plus a map from contribution role IDs to
 * object IDs. An instance is built either from a map the caller supplies or from a single
 * contribution reference. In the second case, ConstructionMode decides whether the map keeps only
 * that contribution or every other contribution of its relation. The private subclass covers the
 * one-entry case and reads its role and object back from the map's first entry. The static
 * factories build such one-contribution references singly, or wrapped in a one-element set.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationsReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution;
import com.velrevia.repository.interFace.data.relationcontribution.ICrossLinkRepositoryRelationContributionReference;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public class CrossLinkRepositoryRelationsReference implements ICrossLinkRepositoryRelationsReference {

	public static ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution createWithOnlyOneContribution(ICrossLinkRepositoryRelationContributionReference relationContributionReference) {
		return new CrossLinkRepositoryRelationsReferenceWithOneContribution(relationContributionReference);
	}
	public static ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution createWithOnlyOneContribution(IRepositoryRelationTypeID relationTypeID, IRepositoryRelationContributionRoleID roleID, IRepositoryPropertySetSample objectID) {
		return new CrossLinkRepositoryRelationsReferenceWithOneContribution(relationTypeID, roleID, objectID);
	}

	/**
	 * The set is sized for one element and uses REFERENCING_EQUAL_SET_OF_RELATIONS_HASHER, so that
	 * hasher, not the element's own equality, decides membership for anything added to it later.
	 */
	public static ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> createSetWithPassedContributionOnly(IRepositoryRelationTypeID relationTypeID, IRepositoryRelationContributionRoleID roleID, IRepositoryPropertySetSample objectID) {
		ISetRW_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> set = new HashSet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution>(1, ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution.REFERENCING_EQUAL_SET_OF_RELATIONS_HASHER);
		set.add(createWithOnlyOneContribution(relationTypeID, roleID, objectID));
		return set;
	}

	/**
	 * Selects what the protected constructor keeps from a relation. ONLY_PASSED_CONTRIBUTION
	 * yields a one-entry map of the passed role. WITHOUT_PASSED_CONTRIBUTION starts from the
	 * relation's full map and removes the passed role.
	 */
	protected static enum ConstructionMode {
		ONLY_PASSED_CONTRIBUTION, WITHOUT_PASSED_CONTRIBUTION
	}

	private final IRepositoryRelationTypeID relationTypeID;
	/**
	 * Maps built in this file use IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER. The public
	 * constructor stores the caller's map as given, so in that case the caller's map decides
	 * hashing and mutability.
	 */
	private final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID;

	/**
	 * Neither argument is checked for null here.
	 */
	public CrossLinkRepositoryRelationsReference(IRepositoryRelationTypeID relationTypeID, IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID) {
		this.relationTypeID = relationTypeID;
		this.roleID2ObjectID = roleID2ObjectID;
	}

	/**
	 * Takes the relation, the role and that role's object ID from the contribution reference, then
	 * fills the map according to the mode.
	 */
	protected CrossLinkRepositoryRelationsReference(ICrossLinkRepositoryRelationContributionReference relationContributionReference, ConstructionMode constructionMode) {
		ICrossLinkRepositoryRelationReference relationReference = relationContributionReference.getRelationReference();
		IRepositoryRelationContributionRoleID roleID = relationContributionReference.getRelationContributionRoleID();
		this.relationTypeID = relationReference.getRelationTypeID();

		// Read before the switch, although only the ONLY_PASSED_CONTRIBUTION branch uses it.
		IRepositoryPropertySetSample objectID = relationReference.getObjectID(roleID);
		IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectIDRW = null;

		switch (constructionMode) {
			case ONLY_PASSED_CONTRIBUTION:
				roleID2ObjectIDRW = new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(1, IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
				roleID2ObjectIDRW.put(roleID, objectID);
				break;
			case WITHOUT_PASSED_CONTRIBUTION:
				// Example: a relation with A->x, B->y and C->z, passed with contribution role B,
				// gives a map of {A->x, C->z}.
				roleID2ObjectIDRW = new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(relationReference.getRoleID2ObjectIDMap(), IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
				roleID2ObjectIDRW.removeAsEntry(roleID);
				break;
			// Reached only if ConstructionMode gains another constant; the map would then stay
			// null.
			default:
				break;
		}
		this.roleID2ObjectID = roleID2ObjectIDRW;
	}

	@Override
	public IRepositoryRelationTypeID getRelationTypeID() {
		return this.relationTypeID;
	}

	@Override
	public IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> getRoleID2ObjectIDMap() {
		return this.roleID2ObjectID;
	}

	/**
	 * Both constructors leave exactly one entry in the map, and getRoleID and getObjectID depend
	 * on that entry being the first and only one.
	 */
	private static class CrossLinkRepositoryRelationsReferenceWithOneContribution extends CrossLinkRepositoryRelationsReference implements ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution {

		/**
		 * This is a static helper because the map must exist before the super call, and instance
		 * code cannot run that early.
		 */
		private static IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> createRoleMapWithSingleEntry(IRepositoryRelationContributionRoleID roleID, IRepositoryPropertySetSample objectID) {
			IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectIDTemp = new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
			roleID2ObjectIDTemp.put(roleID, objectID);
			return roleID2ObjectIDTemp;
		}
		
		public CrossLinkRepositoryRelationsReferenceWithOneContribution(IRepositoryRelationTypeID relationTypeID, IRepositoryRelationContributionRoleID roleID, IRepositoryPropertySetSample objectID) {
			super(relationTypeID, createRoleMapWithSingleEntry(roleID, objectID));
		}

		public CrossLinkRepositoryRelationsReferenceWithOneContribution(ICrossLinkRepositoryRelationContributionReference relationContributionReference) {
			// Reuses the protected constructor, which looks up the object ID for the passed role
			// in the contribution's relation.
			super(relationContributionReference, ConstructionMode.ONLY_PASSED_CONTRIBUTION);			
		}

		@Override
		public IRepositoryRelationContributionRoleID getRoleID() {
			// With a single entry, the iterator's first element is the passed role.
			return getRoleID2ObjectIDMap().iterator().next().getKey();
		}

		@Override
		public IRepositoryPropertySetSample getObjectID() {
			return getRoleID2ObjectIDMap().iterator().next().getValue();
		}
	}

}
