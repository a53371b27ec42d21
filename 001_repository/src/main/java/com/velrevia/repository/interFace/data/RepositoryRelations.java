/*
 * Finds cross-link and occurrence relations in a read-only snapshot, either from relation samples
 * or from a relation type ID together with a role-to-object filter map. Every method first
 * resolves the relation type through the snapshot's type manager and then calls the matching find
 * method on the snapshot. findCrossLinkRelation returns null when nothing matches, where the
 * reference resolvers throw. The iterator-returning methods hand back the snapshot's iterator
 * unread.
 */
package com.velrevia.repository.interFace.data;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IRepositoryIterator_ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.transactions.exceptions.EXMissingCrossLinkTarget;

public class RepositoryRelations {

	/**
	 * Expects at most one relation to match the sample's role-to-object map. No match gives null,
	 * one match gives that relation, and a second match fails the check below.
	 */
	public static ICrossLinkRepositoryRelation findCrossLinkRelation(
			final ICrossLinkRepositoryRelationSample relationSample,
			final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot, EXMissingCrossLinkTarget {

		final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID = relationSample
				.getRoleID2ObjectIDMap();

		final ICrossLinkRepositoryRelationType relationType = snapshot
				.getTypeManager().getCrossLinkRelationType(
						relationSample.getRelationTypeID());

		final IRepositoryIterator_ICrossLinkRepositoryRelation iteratorFoundRelations = snapshot
				.findCrossLinkRelations(relationType, roleID2ObjectID);

		ICrossLinkRepositoryRelation foundRepositoryRelation = null;

		if (iteratorFoundRelations.hasNext()) {
			foundRepositoryRelation = iteratorFoundRelations
					.nextIRepositoryRelation();
		}
		// The check runs whether or not a first match was taken, so a sample that matches two or
		// more relations is rejected instead of having its first match returned.
		Assert.checkArgument(!iteratorFoundRelations.hasNext());

		return foundRepositoryRelation;
	}

	/**
	 * Passes the containing object's ID and the occurrence ID straight through and returns the
	 * result unchecked, which may be whatever the snapshot gives for no match.
	 */
	public static IOccurrenceRepositoryRelation findOccurrenceRelation(
			final IOccurrenceRepositoryRelationSample relationSample,
			final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot {

		final IOccurrenceRepositoryRelationType relationType = snapshot
				.getTypeManager().getOccurrenceRelationType(
						relationSample.getRelationTypeID());

		final IOccurrenceRepositoryRelation foundRepositoryRelation = snapshot
				.findOccurrenceRelation(relationType, relationSample
						.getObjectIDofOccurrenceContainingObject(),
						relationSample.getOccurrenceID());
		return foundRepositoryRelation;
	}

	public static IRepositoryIterator_ICrossLinkRepositoryRelation findAllRepositoryRelationsOfType(
			final IRepositoryRelationTypeID relationTypeID,
			final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot {
		// The role map is left empty, so no role is bound to any object when the search is made.
		final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID = new HashMap_(
				IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		final ICrossLinkRepositoryRelationType relationType = snapshot
				.getTypeManager().getCrossLinkRelationType(relationTypeID);
		try {
			final IRepositoryIterator_ICrossLinkRepositoryRelation iteratorFoundRelations = snapshot
					.findCrossLinkRelations(relationType, roleID2ObjectID);
			return iteratorFoundRelations;
		} catch (final EXMissingCrossLinkTarget e) {
			// Turns the checked exception into an unchecked one with no message or cause, so this
			// method need not declare EXMissingCrossLinkTarget.
			throw new RuntimeException(); // should not happen, since the
											// parameters are correctly
											// initialized see above
		}
	}

	public static IRepositoryIterator_ICrossLinkRepositoryRelation findAllCrossLinkRelationsRelationContributionIsPartOf(
			final IRepositoryRelationTypeID relationTypeID,
			final IRepositoryPropertySetSample objectID,
			final IRepositoryRelationContributionRoleID roleID,
			final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot, EXMissingCrossLinkTarget {
		// Builds a one-entry role map that binds the given role to the given object ID and passes
		// it as the search filter. It uses the same role-ID hasher as the empty map in
		// findAllRepositoryRelationsOfType.
		final IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID = new HashMap_(
				IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		roleID2ObjectID.put(roleID, objectID);
		final ICrossLinkRepositoryRelationType relationType = snapshot
				.getTypeManager().getCrossLinkRelationType(relationTypeID);
		final IRepositoryIterator_ICrossLinkRepositoryRelation iteratorFoundRelations = snapshot
				.findCrossLinkRelations(relationType, roleID2ObjectID);
		return iteratorFoundRelations;
	}

	/**
	 * Passes the caller's role map through unchanged. The only work is turning the relation type
	 * ID into the registered relation type.
	 */
	public static IRepositoryIterator_ICrossLinkRepositoryRelation findCrossLinkRelations(
			final IRepositoryRelationTypeID relationTypeID,
			final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID,
			final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot, EXMissingCrossLinkTarget {
		final ICrossLinkRepositoryRelationType relationType = snapshot
				.getTypeManager().getCrossLinkRelationType(relationTypeID);
		return snapshot.findCrossLinkRelations(relationType, roleID2ObjectID);
	}

}
