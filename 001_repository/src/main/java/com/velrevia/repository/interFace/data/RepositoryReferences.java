/*
 * Resolves reference values, which name repository data by type ID and object ID sample, into the
 * matching objects, attribute sets, properties, cross-link relations, relation contributions and
 * occurrence relations of a read-only snapshot. It also gives a type-only property lookup and a
 * canonical string form of an object reference. Each snapshot resolver first gets the registered
 * type from the snapshot's type manager and then asks the snapshot for the instance. Attribute-set
 * and property lookups go through getObjectFromReference, and contribution lookups go through
 * getRelationFromReference, so a missing parent raises the parent's exception before the child is
 * examined. The single-item resolvers for objects, attribute sets, relations and contributions
 * turn a missing result into a specific checked exception.
 */
package com.velrevia.repository.interFace.data;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.lib.stringtools.StringUtil;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSetReference;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationsReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IRepositoryIterator_ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relationcontribution.ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.data.relationcontribution.ICrossLinkRepositoryRelationContributionReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.transactions.exceptions.EXAttributeSetReferenceCannotBeResolved;
import com.velrevia.repository.interFace.transactions.exceptions.EXCrossLinkRelationContributionReferenceCannotBeResolved;
import com.velrevia.repository.interFace.transactions.exceptions.EXCrossLinkRelationReferenceCannotBeResolved;
import com.velrevia.repository.interFace.transactions.exceptions.EXMissingCrossLinkTarget;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectReferenceCannotBeResolved;

/**
 * Holds no state: every method is static and works only on its arguments and the snapshot or type
 * manager it is given.
 */
public class RepositoryReferences {

	/**
	 * Splits the reference into its object type ID and object ID sample, then resolves the type
	 * before the lookup, because the snapshot searches by registered type rather than by type ID.
	 */
	public static IRepositoryObject getObjectFromReference(
			final IRepositoryObjectReference objectReference,
			final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot,
			EXObjectReferenceCannotBeResolved {

		final IRepositoryObjectTypeID objectTypeID = objectReference
				.getObjectTypeID();
		final IRepositoryPropertySetSample objectID = objectReference
				.getObjectID();

		final IRepositoryObjectType objectType = snapshot.getTypeManager()
				.getObjectType(objectTypeID);
		// A null result here means the snapshot has no object of that type with that ID, and it is
		// reported with the whole reference.
		final IRepositoryObject foundObject = snapshot.findRepositoryObject(
				objectType, objectID);

		if (foundObject == null) {
			throw new EXObjectReferenceCannotBeResolved(objectReference);
		}

		return foundObject;
	}

	/**
	 * The owning object is resolved first, so a missing object raises
	 * EXObjectReferenceCannotBeResolved before the attribute set is checked. The attribute set
	 * type comes from the found object's own type, and the set is then read from that object.
	 */
	public static IRepositoryAttributeSet getAttributeSetFromReference(
			final IRepositoryAttributeSetReference attributeSetReference,
			final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot,
			EXObjectReferenceCannotBeResolved,
			EXAttributeSetReferenceCannotBeResolved {

		final IRepositoryObjectReference relatedObjectReference = attributeSetReference
				.getObjectReference();
		final IRepositoryObject relatedObject = RepositoryReferences
				.getObjectFromReference(relatedObjectReference, snapshot);

		final IRepositoryAttributeSetTypeID asTypeID = attributeSetReference
				.getAttributeSetTypeID();

		final IRepositoryAttributeSetType attributeSetType = relatedObject
				.getObjectType().getAttributeSetType(asTypeID);
		final IRepositoryAttributeSet attributeSet = relatedObject
				.getAttributeSet(attributeSetType);
		if (attributeSet == null) {
			// The exception is built from the attribute set type ID and the owning object's type
			// ID and object ID, not from the attribute set reference itself.
			throw new EXAttributeSetReferenceCannotBeResolved(asTypeID,
					relatedObjectReference.getObjectTypeID(),
					relatedObjectReference.getObjectID());
		}
		return attributeSet;
	}

	/**
	 * Resolves a property through its owning object; an absent object throws
	 * EXObjectReferenceCannotBeResolved, and an object without the property's attribute set
	 * EXAttributeSetReferenceCannotBeResolved.
	 */
	public static IRepositoryProperty getPropertyFromReference(
			final IRepositoryPropertyReference propertyReference,
			final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot,
			EXObjectReferenceCannotBeResolved,
			EXAttributeSetReferenceCannotBeResolved {

		final IRepositoryPropertyTypeID propertyTypeID = propertyReference
				.getPropertyTypeID();

		final IRepositoryObjectReference relatedObjectReference = propertyReference
				.getObjectReference();
		final IRepositoryObject relatedObject = RepositoryReferences
				.getObjectFromReference(relatedObjectReference, snapshot);

		// The attribute set type is looked up by the property type ID, so the object type picks
		// the attribute set type that declares this property. That same attribute set type then
		// supplies the property type.
		final IRepositoryAttributeSetType attributeSetType = relatedObject
				.getObjectType().getAttributeSetType(propertyTypeID);
		final IRepositoryPropertyType propertyType = attributeSetType
				.getPropertyType(propertyTypeID);
		final IRepositoryAttributeSet attributeSet = relatedObject
				.getAttributeSet(attributeSetType);
		if (attributeSet == null) {
			throw new EXAttributeSetReferenceCannotBeResolved(attributeSetType.getRepositoryAttributeSetTypeID(),
					relatedObjectReference.getObjectTypeID(),
					relatedObjectReference.getObjectID());
		}
		// The property comes straight from the attribute set, and no null check follows, unlike
		// the object and attribute set steps.
		final IRepositoryProperty property = attributeSet.getProperty(propertyType);
		return property;
	}

	/**
	 * Uses the reference's role-to-object map as the search filter. Zero matches throw
	 * EXCrossLinkRelationReferenceCannotBeResolved, and exactly one match is expected.
	 */
	public static ICrossLinkRepositoryRelation getRelationFromReference(
			final ICrossLinkRepositoryRelationReference relationReference,
			final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot, EXMissingCrossLinkTarget,
			EXCrossLinkRelationReferenceCannotBeResolved {

		final ICrossLinkRepositoryRelationType relationType = snapshot
				.getTypeManager().getCrossLinkRelationType(
						relationReference.getRelationTypeID());
		final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID = relationReference
				.getRoleID2ObjectIDMap();

		final IRepositoryIterator_ICrossLinkRepositoryRelation iteratorFoundRelations = snapshot
				.findCrossLinkRelations(relationType, roleID2ObjectID);

		if (!iteratorFoundRelations.hasNext()) {
			throw new EXCrossLinkRelationReferenceCannotBeResolved(
					relationReference);
		}

		final ICrossLinkRepositoryRelation foundRepositoryRelation = iteratorFoundRelations
				.nextIRepositoryRelation();

		// A reference that matches two or more relations fails this check instead of having one of
		// them picked.
		Assert.checkArgument(!iteratorFoundRelations.hasNext());

		return foundRepositoryRelation;
	}

	/**
	 * Resolves the whole relation first, so a missing relation raises the relation's exception
	 * before any contribution is examined.
	 */
	public static ICrossLinkRepositoryRelationContribution getRelationContributionFromReference(
			final ICrossLinkRepositoryRelationContributionReference relationContributionReference,
			final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot, EXMissingCrossLinkTarget,
			EXCrossLinkRelationContributionReferenceCannotBeResolved,
			EXCrossLinkRelationReferenceCannotBeResolved {

		final ICrossLinkRepositoryRelation relation = RepositoryReferences
				.getRelationFromReference(
						relationContributionReference.getRelationReference(),
						snapshot);

		final IRepositoryRelationContributionRoleID roleID = relationContributionReference
				.getRelationContributionRoleID();

		// The role ID selects the contribution type from the found relation's type, and that type
		// then picks the contribution on the relation.
		final ICrossLinkRepositoryRelationContributionType rcType = relation
				.getRelationType().getRelationContributionType(roleID);
		final ICrossLinkRepositoryRelationContribution relationContribution = relation
				.getRelationContribution(rcType);

		if (relationContribution == null) {
			// For the error, the object ID comes from whatever the relation reference binds to
			// this role, and it is paired with the found relation's type ID.
			IRepositoryPropertySetSample objectID = relationContributionReference
					.getRelationReference().getObjectID(roleID);
			IRepositoryRelationTypeID relationTypeID = relation
					.getRelationType().getRepositoryRelationTypeID();
			throw new EXCrossLinkRelationContributionReferenceCannotBeResolved(
					relationTypeID, objectID, roleID);
		}

		return relationContribution;
	}

	/**
	 * Returns the iterator without reading it, so an empty result is not an error here, unlike
	 * getRelationFromReference.
	 */
	public static IRepositoryIterator_ICrossLinkRepositoryRelation getAllRelationsFromReference(
			final ICrossLinkRepositoryRelationsReference relationsReference,
			final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot, EXMissingCrossLinkTarget {

		final ICrossLinkRepositoryRelationType relationType = snapshot
				.getTypeManager().getCrossLinkRelationType(
						relationsReference.getRelationTypeID());

		final IRepositoryIterator_ICrossLinkRepositoryRelation iteratorRelations = snapshot
				.findCrossLinkRelations(relationType,
						relationsReference.getRoleID2ObjectIDMap());

		return iteratorRelations;
	}

	public static String createCanonicalString(
			final IRepositoryObjectReference repositoryObjectReference) {
		// The two parts go in a fixed order, type ID first and then object ID, so equal references
		// always give equal strings.
		final String[] elements = new String[2];
		elements[0] = repositoryObjectReference.getObjectTypeID()
				.toCanonicalString();
		elements[1] = RepositorySamples.createCanonicalString(repositoryObjectReference.getObjectID());
		final String canonicalString = StringUtil
				.createCanonicalStringConcatenation(elements);
		return canonicalString;
	}

	/**
	 * Returns the snapshot's answer directly, with no null check and no exception for a missing
	 * occurrence relation.
	 */
	public static IOccurrenceRepositoryRelation getFromReference(
			final IOccurrenceRepositoryRelationReference relationReference,
			final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot {
		final IOccurrenceRepositoryRelationType relationType = snapshot
				.getTypeManager().getOccurrenceRelationType(
						relationReference.getRelationTypeID());
		return snapshot.findOccurrenceRelation(relationType,
				relationReference.getObjectIDofOccurrenceContainingObject(),
				relationReference.getOccurrenceID());
	}

	/**
	 * Needs only the type manager, not a snapshot, so it gives the property type even when no such
	 * object exists. It uses the same lookup as getPropertyFromReference: property type ID to
	 * attribute set type, then to property type.
	 */
	public static IRepositoryPropertyType getPropertyTypeFromReference(
			final IRepositoryPropertyReference propertyReference,
			final IRepositoryTypeManagerRO typeManager) {
		final IRepositoryObjectReference repositoryObjectReference = propertyReference
				.getObjectReference();
		final IRepositoryObjectTypeID repositoryObjectTypeID = repositoryObjectReference
				.getObjectTypeID();
		final IRepositoryPropertyTypeID repositoryPropertyTypeID = propertyReference
				.getPropertyTypeID();
		final IRepositoryObjectType repositoryObjectType = typeManager
				.getObjectType(repositoryObjectTypeID);
		final IRepositoryPropertyType propertyType = repositoryObjectType
				.getAttributeSetType(repositoryPropertyTypeID).getPropertyType(
						repositoryPropertyTypeID);
		return propertyType;
	}

}
