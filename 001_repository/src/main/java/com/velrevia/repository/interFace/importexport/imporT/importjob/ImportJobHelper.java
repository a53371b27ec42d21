/*
 * Turns the read-only model of an import job into repository samples and references: effective
 * property and category values, object samples, cross-link relation samples to create or delete,
 * and occurrence relation samples. The class holds no state and every method is static, so calls
 * need no particular order. Object IDs come from getObjectIDOfObject, which uses an imported
 * object's own ID in mode 1 and its matching repository object's ID in mode 2, while context
 * objects always use their match. Unmatched or unimported related objects are signalled by the
 * nested checked exceptions RelatedObjectNotMatched and RelatedObjectNotImported. The relation and
 * occurrence methods turn these into repository exceptions and return them beside the result in
 * tuples instead of throwing them.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.tuples.ThreeTuple;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategory;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategoryReference;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relationcontribution.ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.data.relationcontribution.IRepositoryIterator_ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.exceptions.MessageSet;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;
import com.velrevia.repository.interFace.importexport.exceptions.EXMissingObject;
import com.velrevia.repository.interFace.importexport.exceptions.EXOccurrenceContainingObjectNotImported;
import com.velrevia.repository.interFace.importexport.exceptions.EXOccurrenceContainingObjectNotMatched;
import com.velrevia.repository.interFace.importexport.exceptions.EXOccurringObjectNotImported;
import com.velrevia.repository.interFace.importexport.exceptions.EXOccurringObjectNotMatched;
import com.velrevia.repository.interFace.importexport.exceptions.EXRelatedObjectNotImported;
import com.velrevia.repository.interFace.importexport.exceptions.EXRelatedObjectNotMatched;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IContextObjectRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IContextObjectTypeRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationContributionTypeForContextObjectRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationContributionTypeForImportedObjectRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationContributionTypeRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationTypeRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IImportJobRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IImportedObjectRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IImportedObjectTypeRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IObjectRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IOccurrenceRelationRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IPropertyRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IRelationRelatedRequestRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.ICrossLinkRelationContributionTypeForImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IProperty;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.transactions.exceptions.EXAttributeSetReferenceCannotBeResolved;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectReferenceCannotBeResolved;
import com.velrevia.repository.lib.high.implementation.access.OccurrenceRepositoryRelationReference;
import com.velrevia.repository.lib.high.implementation.access.OccurrenceRepositoryRelationSample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectSample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectTypeCategoryReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertyReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySample;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/*
 * Some functions for handling data of import jobs.
 */

public class ImportJobHelper {

	/**
	 * Reports whether the import would change the property. The to-be value, or the mode-dependent
	 * fallback when none is set, is compared with the property's current value in the snapshot
	 * using the data type's equality comparator. An unmatched object or an unresolvable object or
	 * attribute set is swallowed and yields false. Only EXNotReproducibleSnapshot propagates to
	 * the caller.
	 */
	public static final boolean isPropertyModified(final IPropertyRO property, final IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {
		// Stays false on every caught failure below, so a property that cannot be located counts
		// as unmodified.
		boolean propertyIsModified = false;
			try {
				// Built first because it throws RelatedObjectNotMatched for a mode 2 object
				// without a match. A mode 1 object is addressed by its own ID, which may not exist
				// in the snapshot yet; resolving the property then fails and the result is false.
				final IRepositoryPropertyReference propertyReference = getPropertyReference(property);

				IRepositoryData toBeValue = property.getToBeValue();
				// For a matched object this fallback returns the current repository value, so the
				// comparison below finds no change. Only when that value is unavailable does the
				// imported value take its place.
				if (toBeValue == null) {
					toBeValue = determineEffectivePropertyValueIfToBeValueIsNullDependingOnImportMode(property, repositorySnapshot);
				}
				final IRepositoryProperty currentPropertyValue = RepositoryReferences.getPropertyFromReference(propertyReference, repositorySnapshot);

				// Without any effective value the merge leaves the property as it is.
				final boolean toBeValueEqualsCurrentValue = toBeValue == null || toBeValue.getDataType().getEqualComparator().isEqual(toBeValue, currentPropertyValue.getValue());
				// Example: a to-be value of 5 against a current value of 5 leaves the flag false,
				// while the same to-be value against a current value of 4 sets it.
				if (!toBeValueEqualsCurrentValue) {
					propertyIsModified = true;
				}
			} catch (final EXObjectReferenceCannotBeResolved e) {
			} catch (final EXAttributeSetReferenceCannotBeResolved e) {
			} catch (final RelatedObjectNotMatched e) {
			}
		return propertyIsModified;
	}

	/**
	 * True when the value the import will write equals the imported value. The result is false
	 * whenever the property has no imported value, without touching the snapshot at all.
	 */
	public static final boolean isPropertyAssumingImportedValue(final IPropertyRO property, final IRepositorySnapshotRO repositorySnapshot) {
		boolean isImportedValueAssumed = false;
		if (property.getImportedValue() != null) {			
			
			// Here toBeValue ends up non-null: it is the explicit to-be value, the matched
			// object's current value, or the imported value itself, because the fallback ends in
			// the imported value, which was just checked to be non-null.
			IRepositoryData toBeValue = property.getToBeValue();
			if (toBeValue == null) {
				toBeValue = determineEffectivePropertyValueIfToBeValueIsNullDependingOnImportMode(property, repositorySnapshot);
			}
			// The comparator of the to-be value's data type is used. For a non-merged object
			// without a to-be value this compares the imported value with itself.
			isImportedValueAssumed = toBeValue.getDataType().getEqualComparator().isEqual(toBeValue, property.getImportedValue());
		}
		return isImportedValueAssumed;
	}

	/**
	 * Supplies the value a property takes when no to-be value is set. A mode 2 object uses the
	 * current value of its matching repository object. Every other mode, and a mode 2 object whose
	 * lookup yields null, uses the imported value. The result is null only when both sources are
	 * null.
	 */
	public static final IRepositoryData determineEffectivePropertyValueIfToBeValueIsNullDependingOnImportMode(final IPropertyRO property, final IRepositorySnapshotRO snapshot) {
		IRepositoryData toBeValue = null;
		final int importMode = property.getObject().getImportMode();
		// import mode 2: the object is matched to an existing repository object
		if (importMode == 2) {
			toBeValue = getPropertyValueOfMatchingObject(property, snapshot);
		}
		// Also reached when the matching object is missing, cannot be resolved, or holds a null
		// value for this property.
		if (toBeValue == null) {
			toBeValue = property.getImportedValue();
		}
		return toBeValue;
	}

	/**
	 * Reads the current value of the property on the matching repository object. Every failure
	 * yields null instead of an exception: no match, an unresolvable object or attribute set, or a
	 * non-reproducible snapshot. The caller treats that null as the cue to fall back to the
	 * imported value.
	 */
	private static final IRepositoryData getPropertyValueOfMatchingObject(final IPropertyRO property, final IRepositorySnapshotRO snapshot) {
			try {
				final IRepositoryPropertyReference currentPropertyRef = getPropertyReference(property);
				try {
					final IRepositoryProperty currentProperty = RepositoryReferences.getPropertyFromReference(currentPropertyRef, snapshot);
					return currentProperty.getValue();
				} catch (final EXObjectReferenceCannotBeResolved e) {
					return null;
				} catch (final EXAttributeSetReferenceCannotBeResolved e) {
					return null;
				} catch (final EXNotReproducibleSnapshot e) {
				}
			} catch (final RelatedObjectNotMatched e) {
				return null;
			}
		// Reached only after EXNotReproducibleSnapshot, whose catch block above does nothing.
		return null;
	}

	/**
	 * Applies the same fallback as for property values to the object type category. A mode 2
	 * object keeps its matching object's current category. Otherwise, or if that lookup yields
	 * null, the ID matched for the imported category is used. The result is null when the object
	 * has no imported category either.
	 */
	public static final IRepositoryObjectTypeCategoryID determineEffectiveObjectTypeCategoryValueIfToBeValueIsNotSet(final IImportedObjectRO object, final IRepositorySnapshotRO snapshot) {
		IRepositoryObjectTypeCategoryID toBeValue = null;
		final int importMode = object.getImportMode();
		if (importMode == 2) {
			toBeValue = getObjectTypeCategoryValueOfMatchingObject(object, snapshot);
		}
		if (toBeValue == null) {
			toBeValue = object.getImportedObjectTypeCategory() != null ? object.getImportedObjectTypeCategory().getMatchingObjectTypeCategoryID() : null;
		}
		return toBeValue;
	}

	/**
	 * Returns the category ID of the matching repository object. It returns null when the object
	 * is unmatched or unresolvable, has no category, or the snapshot is not reproducible; none of
	 * these failures escapes.
	 */
	private static final IRepositoryObjectTypeCategoryID getObjectTypeCategoryValueOfMatchingObject(final IImportedObjectRO object, final IRepositorySnapshotRO snapshot) {
			try {
				final IRepositoryObjectReference matchingObjectReference = getObjectReference(object);
				try {
					final IRepositoryObject matchingObject = RepositoryReferences.getObjectFromReference(matchingObjectReference, snapshot);
					final IRepositoryObjectTypeCategory objectTypeCategory = matchingObject.getObjectTypeCategory();
					return objectTypeCategory != null ? objectTypeCategory.getObjectTypeCategoryID() : null;
				} catch (final EXObjectReferenceCannotBeResolved e) {
					return null;
				} catch (final EXNotReproducibleSnapshot e) {
				}
			} catch (final RelatedObjectNotMatched e) {
				return null;
			}
		// Reached only after EXNotReproducibleSnapshot, whose catch block above is empty.
		return null;
	}

	/**
	 * Builds the sample used to write the imported object. Each property contributes its to-be
	 * value, or the mode-dependent effective value, keyed by property type ID. The map is combined
	 * with the object type and the to-be category into one object sample.
	 */
	public static final IRepositoryObjectSample getObjectSample(final IImportedObject importedObject, final IRepositorySnapshotRO repositorySnapshot) {
		final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertySamples = new HashMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample> (IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);

		// A null effective value is still wrapped in a property sample, so each property of the
		// object gets an entry.
		for (final IProperty property : importedObject.getProperties()) {
			IRepositoryData propertyValue = property.getToBeValue();
			if (propertyValue == null) {
				propertyValue = determineEffectivePropertyValueIfToBeValueIsNullDependingOnImportMode(property, repositorySnapshot);
			}
			propertySamples.put(property.getRepositoryPropertyType().getRepositoryPropertyTypeID(), new RepositoryPropertySample(propertyValue));
		}
		// The cast requires the imported object to also implement IObject, otherwise a
		// ClassCastException is thrown. The category is taken straight from the to-be setting,
		// without the snapshot fallback that properties get.
		final RepositoryObjectSample objectSample = new RepositoryObjectSample(((IObject)importedObject).getObjectType().getObjectType(), importedObject.getToBeRepositoryObjectTypeCategory(), propertySamples);

		return objectSample;
	}

	/**
	 * Turns one imported cross-link relation into a sample keyed by contribution role, recording
	 * the related object's ID and type for each role. The sample is built only if every related
	 * object resolves. Otherwise the sample is null and the message set holds an
	 * EXRelatedObjectNotMatched, an EXRelatedObjectNotImported, or both, each listing the
	 * contributions that did resolve.
	 */
	public static final Tuple<RelationSampleWithObjectTypes, IMessageSet> getRelationSampleForImportedRelation(final ICrossLinkRelationRO relation) {
		final MessageSet message = new MessageSet();
		
		final IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID = new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		final IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryObjectTypeID> roleID2ObjectType = new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryObjectTypeID>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);

		// find out related objects that are not available in the repository snapshot
		final Collection<? extends ICrossLinkRelationContributionTypeRO> getRelationContributions = relation.getRelationContributions();
		// Holds the role-to-ID entries of the contributions that resolved, handed to the
		// exceptions so they can show which parts of the relation were fine.
		final IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> relatedObjectOKContributions = new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(getRelationContributions.size(), IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		final Collection<ICrossLinkRelationContributionTypeRO> relatedObjectNotMatchedContributions = new ArrayList<ICrossLinkRelationContributionTypeRO>(getRelationContributions.size());
		final Collection<ICrossLinkRelationContributionTypeRO> relatedObjectNotImportedContributions = new ArrayList<ICrossLinkRelationContributionTypeRO>(getRelationContributions.size());
		boolean allRelatedObjectsAreDefined = true;

		// Example: with three contributions where the second object is unmatched, the first and
		// third go into the OK map and the second into the not-matched list. The flag turns false
		// and no sample is built.
		for (final ICrossLinkRelationContributionTypeRO contribution : getRelationContributions) {
			final IRepositoryPropertySetSample objectID;
			try {
				// Throws before anything is put for this contribution, and the continue statements
				// then skip the role maps, so a failed role appears in no map.
				objectID = getObjectIDOfRelatedObject(contribution.getRelatedObject());
				relatedObjectOKContributions.put(contribution.getRelationContributionType().getRepositoryRelationContributionRoleID(), objectID);
			} catch (final RelatedObjectNotMatched e) {
				relatedObjectNotMatchedContributions.add(contribution);
				allRelatedObjectsAreDefined = false;
				continue;
			} catch (final RelatedObjectNotImported e) {
				relatedObjectNotImportedContributions.add(contribution);
				allRelatedObjectsAreDefined = false;
				continue;
			}
			roleID2ObjectID.put(contribution.getRelationContributionType().getRepositoryRelationContributionRoleID(), objectID);
			// The recorded type is the related object's type as declared in the import job.
			roleID2ObjectType.put(contribution.getRelationContributionType().getRepositoryRelationContributionRoleID(), contribution.getRelatedObject().getObjectType().getObjectType().getRepositoryObjectTypeID());
		}
		// create the relation sample (if possible)
		RelationSampleWithObjectTypes sample = null;
		if (allRelatedObjectsAreDefined) {
			sample = new RelationSampleWithObjectTypes(relation.getRelationType().getRelationType().getRepositoryRelationTypeID(), roleID2ObjectID, roleID2ObjectType);
		} else {
			final ICrossLinkRepositoryRelationType relationType = relation.getRelationType().getRelationType();
			// Both checks can fire for the same relation, so the message set may end up with two
			// entries.
			if (!relatedObjectNotMatchedContributions.isEmpty()) {
				final EXRelatedObjectNotMatched e = new EXRelatedObjectNotMatched(relationType, relatedObjectOKContributions, relatedObjectNotMatchedContributions, relatedObjectNotImportedContributions);
				message.add(e);
			}
			if (!relatedObjectNotImportedContributions.isEmpty()) {
				final EXRelatedObjectNotImported e = new EXRelatedObjectNotImported(relationType, relatedObjectOKContributions, relatedObjectNotImportedContributions, relatedObjectNotMatchedContributions);
				message.add(e);
			}
		}
		// When the sample is built the message set stays empty; when it is not, the sample is null
		// and at least one message is present.
		return new Tuple<RelationSampleWithObjectTypes, IMessageSet>(sample, message);
	}

	/**
	 * Builds a relation sample out of an ImportedObject's contribution type and a RelationCreationRequest.
	 *
	 * @param contributionTypeForImportedObject
	 * 	a IRelationContributionTypeForImportedObject deriving from an ImportedObject, this contribution defines the role and the object which are part of the relation
	 * @param relationCreationRequest
	 * 	the relation creation request which describes other objects being part of the relation
	 * @return the relation sample, or null if the related object of the contribution is not matched or not imported,
	 * 	together with the exception describing that problem (null if there is none)
	 */
	private static final Tuple<RelationSampleWithRelationCreationRequests, RepositoryAccessException> getRelationSampleForRelationCreationRequest(final ICrossLinkRelationContributionTypeForImportedObjectRO contributionTypeForImportedObject, final IRelationRelatedRequestRO relationCreationRequest) {
		// Only the imported object's own role is resolved through getObjectIDOfRelatedObject. The
		// other roles arrive ready-made as repository references in the creation request.
		final IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID = new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		final IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryObjectTypeID> roleID2ObjectType = new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryObjectTypeID>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		// Stays null on success. At most one of the two exceptions is created below, because only
		// one related-object failure can be caught.
		RepositoryAccessException exception = null;

		// get the object of import for this request
		Exception relatedObjectException = null;
		// Object ID and type are put only after resolution succeeds, so a failure leaves both maps
		// without the imported object's role.
		try {
			final IRepositoryRelationContributionRoleID roleID = contributionTypeForImportedObject.getRelationContributionType().getRepositoryRelationContributionRoleID();
			final IRepositoryPropertySetSample objectID = getObjectIDOfRelatedObject(contributionTypeForImportedObject.getRelatedObject());
			roleID2ObjectID.put(roleID, objectID);
			final IRepositoryObjectTypeID objectTypeID = contributionTypeForImportedObject.getRelatedObject().getObjectType().getObjectType().getRepositoryObjectTypeID();
			roleID2ObjectType.put(roleID, objectTypeID);
		} catch (final RelatedObjectNotMatched e) {
			relatedObjectException = e;
		} catch (final RelatedObjectNotImported e) {
			relatedObjectException = e;
		}

		RelationSampleWithRelationCreationRequests sample = null;
		if (relatedObjectException == null) {
			// get the related object references
			for (final Iterator<? extends IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryObjectReference>> it = relationCreationRequest.getRelatedObjects().iterator(); it.hasNext();) {
				final IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryObjectReference> entry = it.next();

				// Request entries are taken as given and, unlike the imported object, are checked
				// neither against the snapshot nor against an import flag.
				roleID2ObjectID.put(entry.getKey(), entry.getValue().getObjectID());
				roleID2ObjectType.put(entry.getKey(), entry.getValue().getObjectTypeID());
			}
			// The request and the contribution are stored in the sample, so that
			// getRelationSamplesForCreationAndDeletionRequests can gather every request behind one
			// relation. The cast requires the read-only contribution to also implement the
			// writable contribution type.
			sample = new RelationSampleWithRelationCreationRequests(contributionTypeForImportedObject.getRelationType().getRelationType().getRepositoryRelationTypeID(), roleID2ObjectID, roleID2ObjectType, relationCreationRequest, (ICrossLinkRelationContributionTypeForImportedObject)contributionTypeForImportedObject);
		} else {
			// On failure, the request's objects are reported as the resolved contributions, and
			// the imported object's contribution is the single failed one.
			final IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> relatedObjectOKContributions = new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(relationCreationRequest.getRelatedObjects().size(), IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);

			// find out related objects that are not available in the repository snapshot
			final Collection<ICrossLinkRelationContributionTypeRO> relatedObjectNotMatchedContributions = new ArrayList<ICrossLinkRelationContributionTypeRO>();
			final Collection<ICrossLinkRelationContributionTypeRO> relatedObjectNotImportedContributions = new ArrayList<ICrossLinkRelationContributionTypeRO>();
			// get the related object references
			for (final Iterator<? extends IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryObjectReference>> it = relationCreationRequest.getRelatedObjects().iterator(); it.hasNext();) {
				final IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryObjectReference> entry = it.next();

				relatedObjectOKContributions.put(entry.getKey(), entry.getValue().getObjectID());
			}
			final ICrossLinkRepositoryRelationType relationType = contributionTypeForImportedObject.getRelationType().getRelationType();
			// Example: an unmatched mode 2 object with a request naming two other objects gives an
			// EXRelatedObjectNotMatched whose OK map holds those two roles and whose not-matched
			// list holds only this contribution.
			if (relatedObjectException instanceof RelatedObjectNotMatched) {
				relatedObjectNotMatchedContributions.add(contributionTypeForImportedObject);
				exception = new EXRelatedObjectNotMatched(relationType, relatedObjectOKContributions, relatedObjectNotMatchedContributions, relatedObjectNotImportedContributions);
			}
			if (relatedObjectException instanceof RelatedObjectNotImported) {
				relatedObjectNotImportedContributions.add(contributionTypeForImportedObject);
				exception = new EXRelatedObjectNotImported(relationType, relatedObjectOKContributions, relatedObjectNotImportedContributions, relatedObjectNotMatchedContributions);
			}
		}
		return new Tuple<RelationSampleWithRelationCreationRequests, RepositoryAccessException>(sample, exception);
	}

	/**
	 * @param relationContributionTypeForObject
	 * 				the contribution with the relation type and the definition about which relation to delete
	 * @param repositorySnapshot
	 * @return the relation samples of the existing relations,
	 * 			and an exception if the matching object could not be found (otherwise null)
	 * @throws EXNotReproducibleSnapshot
	 */
	public static final Tuple<ISet_<RelationSampleWithObjectTypes>, RepositoryAccessException> findExistingRelations(final ICrossLinkRelationContributionTypeRO relationContributionTypeForObject, final IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {
		// The relation-equality hasher keeps a relation reached through several contributions as a
		// single entry.
		final ISetRW_<RelationSampleWithObjectTypes> relationSamples = new HashSet_<RelationSampleWithObjectTypes>(ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);
		RepositoryAccessException message = null;

		// Only the matching repository object is searched. Without a match, an empty set and a
		// null exception are returned.
		final IRepositoryObjectReference matchingObjectReference = relationContributionTypeForObject.getRelatedObject().getMatchingObject();
		if (matchingObjectReference != null) {
			try {
				final IRepositoryObject matchingObject = RepositoryReferences.getObjectFromReference(matchingObjectReference, repositorySnapshot);
				final ICrossLinkRepositoryRelationContributionType relationContributionType = relationContributionTypeForObject.getRelationContributionType();
				final IRepositoryAttributeSetType attributeSetType = relationContributionType.getRelatedAttributeSetType();
				// Relations are read from the attribute set tied to this contribution type, and
				// only contributions of that type are iterated. Relations in which the object
				// plays another role are therefore left out.
				final IRepositoryIterator_ICrossLinkRepositoryRelationContribution relationContributionIterator = matchingObject.getAttributeSet(attributeSetType).relationContributionIterator(relationContributionType);
				while (relationContributionIterator.hasNext()) {
					final ICrossLinkRepositoryRelationContribution relationContribution = relationContributionIterator.nextIRepositoryRelationContribution();
					final ICrossLinkRepositoryRelation relation = relationContribution.getRelation();
					relationSamples.add(new RelationSampleWithObjectTypes(relation));
				}
			} catch (final EXObjectReferenceCannotBeResolved eORCNBR) {
				// An unresolvable match is reported as an EXMissingObject for that reference
				// instead of being thrown.
				message = new EXMissingObject(matchingObjectReference);
			}
		}
		return new Tuple<ISet_<RelationSampleWithObjectTypes>, RepositoryAccessException>(relationSamples, message);
	}

	/**
	 * @param relationType
	 * @param importJob
	 * @param repositorySnapshot
	 * @return 	a tripel with a set of relation samples that need to be created,
	 * 			a set of relation samples that need to be deleted,
	 * 			and a set of messages stating why some of the above mentioned operation could not be performed or not be performed completely
	 * @throws EXNotReproducibleSnapshot
	 */
	public static final ThreeTuple<ISet_<RelationSampleWithRelationCreationRequests>, ISet_<RelationSampleWithObjectTypes>, IMessageSet> getRelationSamplesForCreationAndDeletionRequests(final ICrossLinkRelationTypeRO relationType, final IImportJobRO importJob, final IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {
		// Creation samples from different requests that describe the same relation count as equal
		// under this hasher, which lets the loop below merge them.
		final ISetRW_<RelationSampleWithRelationCreationRequests> creationRequests = new HashSet_<RelationSampleWithRelationCreationRequests>(ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);
		final ISetRW_<RelationSampleWithObjectTypes> deletionRequests = new HashSet_<RelationSampleWithObjectTypes>(ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);
		final MessageSet messages = new MessageSet();

		final IRepositoryRelationTypeID relationTypeID = relationType.getRelationType().getRepositoryRelationTypeID();
		// go through the relation contribution type objects
		for (final ICrossLinkRepositoryRelationContributionType contributionType : relationType.getRelationType().getAllRelationContributionTypes()) {
			final IRepositoryRelationContributionRoleID roleID = contributionType.getRepositoryRelationContributionRoleID();
			final IRepositoryObjectType relatedObjectType = contributionType.getRelatedObjectType();

			// imported types
			for (final IImportedObjectTypeRO importedObjectType : importJob.getImportedObjectTypes()) {
				if (importedObjectType.getObjectType().isSubTypeOf(relatedObjectType)) {
					for (final IImportedObjectRO importedObject : importedObjectType.getObjects()) {
						// Objects whose import flag is off produce neither creation nor deletion
						// requests.
						if (importedObject.getImportFlag()) {
							// get the contribution type
							final ICrossLinkRelationContributionTypeForImportedObjectRO contributionTypeForImportedObject = importedObject.getCrossLinkRelationContributionType(relationTypeID, roleID);
							if (contributionTypeForImportedObject != null) {
								// go through every creation request
								for (final IRelationRelatedRequestRO creationRequest : contributionTypeForImportedObject.getRelationCreationRequests()) {
									final Tuple<RelationSampleWithRelationCreationRequests, RepositoryAccessException> sampleOfRelationToBeCreated_andMessage = getRelationSampleForRelationCreationRequest(contributionTypeForImportedObject, creationRequest);
									// A failure is recorded and the loop moves on, so one
									// unresolvable request does not stop the others.
									if (sampleOfRelationToBeCreated_andMessage.getT2() != null) {
										messages.add(sampleOfRelationToBeCreated_andMessage.getT2());
									}
									if (sampleOfRelationToBeCreated_andMessage.getT1() != null) {
										// with one request possibly more than one relation is connected to an object - but if there is a request for creating the exactly same relations, the requests can be merged into one relation sample
										final RelationSampleWithRelationCreationRequests alreadyFoundSample = creationRequests.get(sampleOfRelationToBeCreated_andMessage.getT1());
										if (alreadyFoundSample != null) {
											alreadyFoundSample.addAllRelationCreationRequests(sampleOfRelationToBeCreated_andMessage.getT1());
										} else {
											creationRequests.add(sampleOfRelationToBeCreated_andMessage.getT1());
										}
									}
								}
								if (contributionTypeForImportedObject.getDeleteAllExistingRelationsFlag()) {
									// only delete relations of an object to be imported, if the object is merged
									if (importedObject.getImportMode() == 2) {
										// add all existing relations of the same type and role
										final Tuple<ISet_<RelationSampleWithObjectTypes>, RepositoryAccessException> samplesAndMessages = findExistingRelations(contributionTypeForImportedObject, repositorySnapshot);
										if (samplesAndMessages.getT2() != null) {
											messages.add(samplesAndMessages.getT2());
										}
										// A relation requested for creation and also found for
										// deletion lands in both sets; this method does not
										// reconcile them.
										deletionRequests.addAll(samplesAndMessages.getT1());
									}
								}
							}
						}
					}
				}
			}
			// context types
			for (final IContextObjectTypeRO contextObjectType : importJob.getContextObjectTypes()) {
				// Context objects contribute only deletion requests, and no import flag or import
				// mode check applies to them.
				if (contextObjectType.getObjectType().isSubTypeOf(relatedObjectType)) {
					for (final IContextObjectRO contextObject : contextObjectType.getObjects()) {
						final ICrossLinkRelationContributionTypeForContextObjectRO contributionTypeForContextObject = contextObject.getCrossLinkRelationContributionType(relationTypeID, roleID);
						if (contributionTypeForContextObject != null) {
							if (contributionTypeForContextObject.getDeleteAllExistingRelationsFlag()) {
								final Tuple<ISet_<RelationSampleWithObjectTypes>, RepositoryAccessException> samplesAndMessages = findExistingRelations(contributionTypeForContextObject, repositorySnapshot);
								if (samplesAndMessages.getT2() != null) {
									messages.add(samplesAndMessages.getT2());
								}
								deletionRequests.addAll(samplesAndMessages.getT1());
							}
						}
					}
				}
			}
		}
		return new ThreeTuple<ISet_<RelationSampleWithRelationCreationRequests>, ISet_<RelationSampleWithObjectTypes>, IMessageSet>(creationRequests, deletionRequests, messages);
	}

	/**
	 * Combines the owning object's repository reference with the property type ID. It throws
	 * RelatedObjectNotMatched when the owning object is in mode 2 without a match.
	 */
	public static final IRepositoryPropertyReference getPropertyReference(final IPropertyRO property) throws RelatedObjectNotMatched {
		final IImportedObjectRO object = property.getObject();
		final IRepositoryObjectReference reporsitoryObjectReference = getObjectReference(object);
		return new RepositoryPropertyReference(reporsitoryObjectReference, property.getRepositoryPropertyType().getRepositoryPropertyTypeID());
	}

	/**
	 * Wraps the imported object's repository reference, so it fails in the same case as
	 * getObjectReference.
	 */
	public static final IRepositoryObjectTypeCategoryReference getObjectTypeCategoryReference(final IImportedObjectRO importedObject) throws RelatedObjectNotMatched {
		final IRepositoryObjectReference objectReference = getObjectReference(importedObject);
		return new RepositoryObjectTypeCategoryReference(objectReference);
	}

	/**
	 * Pairs the object's repository type ID with its resolved ID. For an imported object that ID
	 * is its own or its match's, depending on the mode.
	 */
	public static IRepositoryObjectReference getObjectReference(final IObjectRO object) throws RelatedObjectNotMatched {
		final IRepositoryObjectTypeID repositoryObjectTypeID = object.getObjectType().getObjectType().getRepositoryObjectTypeID();
		final IRepositoryPropertySetSample objectID = getObjectIDOfObject(object);
		final IRepositoryObjectReference objectReference = new RepositoryObjectReference(repositoryObjectTypeID, objectID);
		return objectReference;
	}

	/**
	 * Adds one rule to getObjectIDOfObject: an imported object not flagged for import cannot take
	 * part in a relation or occurrence. Context objects have no such flag and pass straight
	 * through.
	 */
	private static final IRepositoryPropertySetSample getObjectIDOfRelatedObject(final IObjectRO relatedObject) throws RelatedObjectNotMatched, RelatedObjectNotImported {
		if (relatedObject instanceof IImportedObjectRO) {
			final IImportedObjectRO relatedImportedObject = (IImportedObjectRO)relatedObject;
			if (!relatedImportedObject.getImportFlag()) {
				throw new RelatedObjectNotImported();
			}
		}
		return getObjectIDOfObject(relatedObject);
	}

	/**
	 * Resolves the ID under which the object is addressed in the repository. A context object
	 * always needs a matching object, whereas an imported object needs one only in mode 2.
	 */
	private static final IRepositoryPropertySetSample getObjectIDOfObject(final IObjectRO relatedObject) throws RelatedObjectNotMatched {
		IRepositoryPropertySetSample objectID = null;
		if (relatedObject instanceof IImportedObjectRO) {
			final IImportedObjectRO relatedImportedObject = (IImportedObjectRO)relatedObject;
			// import mode 1 uses the object's own ID, import mode 2 the ID of the matching repository object
			if (relatedImportedObject.getImportMode() == 1) {
				objectID = relatedImportedObject.getObjectID();
			} else if (relatedImportedObject.getImportMode() == 2) {
				if (relatedImportedObject.getMatchingObject() == null) {
					throw new RelatedObjectNotMatched();
				}
				objectID = relatedImportedObject.getMatchingObject().getObjectID();
			}
		} else if (relatedObject instanceof IContextObjectRO) {
			final IContextObjectRO relatedContextObject = (IContextObjectRO)relatedObject;
			if (relatedContextObject.getMatchingObject() == null) {
				throw new RelatedObjectNotMatched();
			}
			objectID = relatedContextObject.getMatchingObject().getObjectID();
		} else {
			assert false;
		}
		assert objectID != null;
		return objectID;
	}

	/**
	 * Carries no message and only signals that a mode 2 imported object or a context object has no
	 * matching repository object. It is public because getPropertyReference,
	 * getObjectTypeCategoryReference and getObjectReference declare it to their callers.
	 */
	public static class RelatedObjectNotMatched extends Exception {
	}

	/**
	 * Private because only getObjectIDOfRelatedObject throws it and only methods of this class
	 * catch it.
	 */
	private static class RelatedObjectNotImported extends Exception {
		public RelatedObjectNotImported() {
		}
	}

	/**
	 * Lists the occurrence relations the property currently holds on the matching repository
	 * object. Only a mode 2 object with a match can have existing occurrences; every other case
	 * yields an empty collection and no exception. An unresolvable match yields an empty
	 * collection together with an EXMissingObject.
	 */
	public static Tuple<ICollection_<? extends IOccurrenceRepositoryRelationReference>, RepositoryAccessException> findExistingOccurrences(final IPropertyRO property, final IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot {
		final IImportedObjectRO objectInImportJob = property.getObject();

		try {
			if (objectInImportJob.getImportMode() == 2 && objectInImportJob.getMatchingObject() != null) {
				final IRepositoryObject object = RepositoryReferences.getObjectFromReference(objectInImportJob.getMatchingObject(), snapshot);
				return new Tuple<ICollection_<? extends IOccurrenceRepositoryRelationReference>, RepositoryAccessException>(findExistingOccurrences(property, object), null);
			} else {
				return new Tuple<ICollection_<? extends IOccurrenceRepositoryRelationReference>, RepositoryAccessException>(new ArrayList_<IOccurrenceRepositoryRelationReference>(), null);
			}
		} catch (final EXObjectReferenceCannotBeResolved e) {
			return new Tuple<ICollection_<? extends IOccurrenceRepositoryRelationReference>, RepositoryAccessException>(new ArrayList_<IOccurrenceRepositoryRelationReference>(), new EXMissingObject(objectInImportJob.getMatchingObject()));
		}
	}

	/**
	 * Wraps each occurrence relation of the property on the given repository object as a
	 * reference. The attribute set type is looked up on the job object's type by property type ID,
	 * not on the repository object's own type.
	 */
	public static ICollection_<? extends IOccurrenceRepositoryRelationReference> findExistingOccurrences(final IPropertyRO property, final IRepositoryObject object) throws EXNotReproducibleSnapshot {
		final ICollectionRW_<IOccurrenceRepositoryRelationReference> existingOccurrences = new ArrayList_<IOccurrenceRepositoryRelationReference> ();
		final IRepositoryPropertyType propertyType = property.getRepositoryPropertyType();
		final IRepositoryPropertyTypeID propertyTypeID = propertyType.getRepositoryPropertyTypeID();
		final IImportedObjectRO objectInImportJob = property.getObject();
		final IRepositoryAttributeSet repositoryAttributeSet = object.getAttributeSet(objectInImportJob.getObjectType().getObjectType().getAttributeSetType(propertyTypeID));
		final IRepositoryProperty repositoryProperty = repositoryAttributeSet.getProperty(propertyType);
		for (final IOccurrenceRepositoryRelation occurrence : repositoryProperty.getOccurrenceRelations()) {
			final OccurrenceRepositoryRelationReference occurrenceReference = new OccurrenceRepositoryRelationReference(occurrence);
			existingOccurrences.add(occurrenceReference);
		}
		return existingOccurrences;
	}

	/**
	 * Builds an occurrence sample between the object owning the occurrence property and the object
	 * of the occurring contribution. Both IDs go through getObjectIDOfRelatedObject, and the
	 * sample is built only if both resolve. Each failure adds one message, unless that message
	 * cannot be built itself.
	 */
	public static Tuple<IOccurrenceRepositoryRelationSample, IMessageSet> getOccurrenceRelationSample(final IOccurrenceRelationRO occurrence) {
		final IRepositoryRelationTypeID relationTypeID = occurrence.getRelationType().getPropertyType().getOccuringRelationContributionType().getRelatedRelationType().getRepositoryRelationTypeID();

		IRepositoryPropertySetSample objectIDOfOccurrenceContainingObject = null;
		IRepositoryPropertySetSample objectIDOfOccurringObject = null;

		final MessageSet messageSet = new MessageSet();

		try {
			objectIDOfOccurrenceContainingObject = getObjectIDOfRelatedObject(occurrence.getOccurrenceProperty().getObject());
		} catch (final RelatedObjectNotMatched e) {
			// The message names the occurring object's reference and the containing object's type.
			// If the occurring object is also unmatched, that reference cannot be formed and the
			// message is dropped.
			try {
				final IRepositoryObjectTypeID repositoryObjectTypeID = occurrence.getOccurrenceProperty().getObject().getObjectType().getObjectType().getRepositoryObjectTypeID();
				final IRepositoryObjectReference objectReference = getObjectReference(occurrence.getOccurringRelationContribution().getRelatedObject());
				messageSet.add(new EXOccurrenceContainingObjectNotMatched(objectReference, repositoryObjectTypeID));
			} catch (final RelatedObjectNotMatched e2) {
			}

		} catch (final RelatedObjectNotImported e) {
			// Same shape as above, for a containing object whose import flag is off.
			try {
				final IRepositoryObjectTypeID repositoryObjectTypeID = occurrence.getOccurrenceProperty().getObject().getObjectType().getObjectType().getRepositoryObjectTypeID();
				final IRepositoryObjectReference objectReference = getObjectReference(occurrence.getOccurringRelationContribution().getRelatedObject());
				messageSet.add(new EXOccurrenceContainingObjectNotImported(objectReference, repositoryObjectTypeID));
			} catch (final RelatedObjectNotMatched e2) {
			}

		}

		try {
			// Resolved independently of the containing object, so a single call can report both
			// failures.
			objectIDOfOccurringObject = getObjectIDOfRelatedObject(occurrence.getOccurringRelationContribution().getRelatedObject());
		} catch (final RelatedObjectNotMatched e) {
			try {
				final IRepositoryObjectTypeID repositoryObjectTypeID = occurrence.getOccurringRelationContribution().getRelatedObject().getObjectType().getObjectType().getRepositoryObjectTypeID();
				// The property reference needs the containing object's ID. If that object is
				// unmatched, the reference fails and this message is dropped.
				final IRepositoryPropertyReference propertyReference = ImportJobHelper.getPropertyReference(occurrence.getOccurrenceProperty());
				messageSet.add(new EXOccurringObjectNotMatched(propertyReference, repositoryObjectTypeID));
			} catch (final RelatedObjectNotMatched e2) {
			}

		} catch (final RelatedObjectNotImported e) {
			try {
				final IRepositoryObjectTypeID repositoryObjectTypeID = occurrence.getOccurringRelationContribution().getRelatedObject().getObjectType().getObjectType().getRepositoryObjectTypeID();
				final IRepositoryPropertyReference propertyReference = ImportJobHelper.getPropertyReference(occurrence.getOccurrenceProperty());
				messageSet.add(new EXOccurringObjectNotImported(propertyReference, repositoryObjectTypeID));
			} catch (final RelatedObjectNotMatched e2) {
			}

		}

		OccurrenceRepositoryRelationSample occurrenceSample = null;

		// Example: a containing object in mode 1 and an occurring context object without a match
		// give a null sample and one EXOccurringObjectNotMatched.
		if (objectIDOfOccurrenceContainingObject != null && objectIDOfOccurringObject != null) {
			// The occurring object's ID comes before the containing object's ID, followed by the
			// occurrence ID.
			occurrenceSample = new OccurrenceRepositoryRelationSample(relationTypeID, objectIDOfOccurringObject, objectIDOfOccurrenceContainingObject, occurrence.getOccurrenceID());
		}

		return new Tuple<IOccurrenceRepositoryRelationSample, IMessageSet>(occurrenceSample, messageSet);
	}


}
