/*
 * Matches imported objects to existing repository objects by an equal name value below the same
 * parent. Root objects of each imported object type are walked depth first, and each parent is
 * handled before its children. The name property to use is decided once per object type and cached
 * in a map that lives for one editImportJob call. The parent is the object's import target or,
 * failing that, the matching object already found for its imported parent. A found object is
 * stored as the imported object's matching object.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.interFace.data.RepositoryObjectTypes;
import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.importexport.imporT.IImportJobEditor;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportJob;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObjectType;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IObject;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectReferenceCannotBeResolved;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;

import java.util.Collection;

public class AIJEObjectRecogniserByName implements IImportJobEditor{
	private static final ILogger LOGGER = Logger.getLogger(AIJEObjectRecogniserByName.class);

	/**
	 * Sentinel cached for object types without a usable name property, so the lookup is not
	 * repeated. A plain null can't serve, because null from the map means "not yet decided". It is
	 * compared by identity only.
	 */
	private static final IRepositoryPropertyTypeID DUMMY_PROPERTYTYPEID_NONAMEPROPERTY = new IRepositoryPropertyTypeID() {

		@Override
		public String toCanonicalString() {
			return "___DUMMY_PROPERTYTYPEID_TO_INDICATE_THAT_FOR_SOME_OBJECTTYPE_NO_NAME_PROPERTY_WAS_FOUND___";
		}
	};

	/**
	 * Null means every object type is considered. Otherwise a type qualifies when it or one of its
	 * super types is in this set.
	 */
	private final ISet_<IRepositoryObjectTypeID> objectTypesToBeConsidered;
	/**
	 * When non-null, this property is used instead of each type's own name property, and matching
	 * scans the parent's children instead of calling findObjectByNameProperty.
	 */
	private final IRepositoryPropertyTypeID namePropertyType;

	/**
	 * Considers all object types and lets each type supply its own name property.
	 */
	public AIJEObjectRecogniserByName() {
		this.objectTypesToBeConsidered = null;
		this.namePropertyType = null;
	}

	/**
	 * Restricts matching to the given types and their subtypes, using each type's own name
	 * property.
	 */
	public AIJEObjectRecogniserByName(final Collection<IRepositoryObjectTypeID> objectTypesToBeConsidered) {
		this.objectTypesToBeConsidered = new HashSet_<>(objectTypesToBeConsidered, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
		this.namePropertyType = null;
	}

	/**
	 * One type (plus subtypes) with an explicit name property; types lacking an attribute set for
	 * it get no matching.
	 */
	public AIJEObjectRecogniserByName(final IRepositoryObjectTypeID objectTypeToBeConsidered, final IRepositoryPropertyTypeID namePropertyType) {
		this.objectTypesToBeConsidered = new HashSet_<>(objectTypeToBeConsidered, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
		this.namePropertyType = namePropertyType;
	}

	@Override
	public ResultCode editImportJob(final IImportJob importJob, final IRepositorySnapshotRO snapshot, final boolean executionMessagesOccurred)
			throws EXNotReproducibleSnapshot {
		// Local to the call, so each run decides the name properties afresh.
		final IMapRW_<IRepositoryObjectTypeID, IRepositoryPropertyTypeID> map_objectType_effectiveNamePropertyType = new HashMap_<IRepositoryObjectTypeID, IRepositoryPropertyTypeID>(
				IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
		// Only root objects are passed; handleObject recurses into the children.
		for (final IImportedObjectType objectType : importJob.getImportedObjectTypes()) {
			for (final IImportedObject object : objectType.getRootObjects()) {
				handleObject(object, snapshot, map_objectType_effectiveNamePropertyType);
			}
		}
		return ResultCode.COMPLETED_NOMORECALLS;
	}

	private void handleObject(final IImportedObject object, final IRepositorySnapshotRO snapshot,
			final IMapRW_<IRepositoryObjectTypeID, IRepositoryPropertyTypeID> map_objectType_effectiveNamePropertyType)
			throws EXNotReproducibleSnapshot {

		// Every imported object must also be an IObject, or this cast throws ClassCastException.
		final IRepositoryObjectType objectTypeDefinition = ((IObject) object).getObjectType().getObjectType();
		final IRepositoryObjectTypeID objectTypeID = objectTypeDefinition.getRepositoryObjectTypeID();

		if (objectTypesToBeConsidered == null
				|| RepositoryObjectTypes.findMostSpecificSuperObjectType(objectTypeDefinition,
						objectTypesToBeConsidered) != null) {

			IRepositoryPropertyTypeID effectiveNamePropertyTypeID = map_objectType_effectiveNamePropertyType.getByKey(objectTypeID);

			if (effectiveNamePropertyTypeID == null) {
				effectiveNamePropertyTypeID = this.namePropertyType;
				if (effectiveNamePropertyTypeID != null) {
					// A configured name property missing from this type yields the sentinel; the
					// type's own name property is not tried as a fallback.
					if (objectTypeDefinition.findAttributeSetType(effectiveNamePropertyTypeID) == null) {
						effectiveNamePropertyTypeID = null; // this.namePropertyType is not found in this object type
					}
				} else {
					effectiveNamePropertyTypeID = RepositoryObjectTypes.findNamePropertyTypeID(objectTypeDefinition);
				}

				if (effectiveNamePropertyTypeID == null) {
					effectiveNamePropertyTypeID = DUMMY_PROPERTYTYPEID_NONAMEPROPERTY;
				}

				map_objectType_effectiveNamePropertyType.put(objectTypeID, effectiveNamePropertyTypeID);
			}

			if (effectiveNamePropertyTypeID != DUMMY_PROPERTYTYPEID_NONAMEPROPERTY) {
				/*
				 * try to find a matching object with the same name below the parent
				 */
				IRepositoryObjectReference parent = object.getImportTarget();
				// Children rely on their parent having been handled first, since a parent's
				// matching object is set before the recursion below reaches them.
				if (parent == null) {
					final IImportedObject importedParent = object.getParent();
					if (importedParent != null) {
						parent = importedParent.getMatchingObject();
					}
				}

				if (parent != null) {
					// For a configured name property, the check above has already confirmed that
					// this attribute set exists on the type.
					final IRepositoryAttributeSetType nameAttributeSetType = objectTypeDefinition
							.findAttributeSetType(effectiveNamePropertyTypeID);
					final IRepositoryPropertyType effectiveNamePropertyType = nameAttributeSetType.findPropertyType(effectiveNamePropertyTypeID);

					final IRepositoryData namePropertyValue = object.getProperty(effectiveNamePropertyType.getRepositoryPropertyTypeID())
							.getImportedValue();

					// An imported object without a name value is left unmatched.
					if (namePropertyValue != null) {
						final IRepositoryObjectReference matchingObject = getMatchingObjectForNameValue(namePropertyValue, effectiveNamePropertyType,
								objectTypeID, parent, snapshot);
						// When nothing matches, any matching object set earlier is kept.
						if (matchingObject != null) {
							object.setMatchingObject(matchingObject);
						}
					}
				}
			}
		}

		// Runs even when the object itself was skipped, so children of unconsidered types are
		// still examined.
		for (final IImportedObject child : object.getChildren()) {
			handleObject(child, snapshot, map_objectType_effectiveNamePropertyType);
		}
	}

	/**
	 * Resolves the parent reference and returns a reference to the child whose name equals
	 * namePropertyValue, or null. With a configured name property it iterates the parent's
	 * children of the required type. Otherwise it asks the snapshot for an object by name and
	 * accepts it only when its type ID equals the required one exactly; a subtype is rejected.
	 */
	private IRepositoryObjectReference getMatchingObjectForNameValue(final IRepositoryData namePropertyValue,
			final IRepositoryPropertyType effectiveNamePropertyType, final IRepositoryObjectTypeID requiredObjectTypeID,
			final IRepositoryObjectReference parentReference, final IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot {

		IRepositoryObjectReference matchingObjectReference = null;
		try {
			final IRepositoryObject parent = RepositoryReferences.getObjectFromReference(parentReference, snapshot);

			if (this.namePropertyType != null) {
				final IRepositoryAttributeSetType nameAttributeSetType = effectiveNamePropertyType.getAttributeSetType();
				final IRepositoryTypeManagerRO typeManager = snapshot.getTypeManager();
				final IRepositoryObjectType requiredObjectType = typeManager.getObjectType(requiredObjectTypeID);
				final IRepositoryIterator_IRepositoryObject childIterator = RepositoryObjects.iteratorOverChildObjects(parent, requiredObjectType);

				while (childIterator.hasNext()) {
					final IRepositoryObject child = childIterator.nextIRepositoryObject();
					final IRepositoryData childName = child.getAttributeSet(nameAttributeSetType).getProperty(effectiveNamePropertyType).getValue();
					// Children without a name are skipped. Equality uses the comparator of the
					// child value's data type.
					if (childName != null && childName.getDataType().getEqualComparator().isEqual(childName, namePropertyValue)) {
						matchingObjectReference = new RepositoryObjectReference(child);
						// The first match wins; the iteration is aborted only when elements
						// remain.
						if (childIterator.hasNext()) {
							childIterator.abortIteration();
						}
						break;
					}
				}
			} else {
				final IRepositoryObject matchingObject = snapshot.findObjectByNameProperty(effectiveNamePropertyType, namePropertyValue, parent);
				if ((matchingObject != null) && IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(requiredObjectTypeID,
						matchingObject.getObjectType().getRepositoryObjectTypeID())) {
					matchingObjectReference = new RepositoryObjectReference(matchingObject);
				}
			}
		} catch (final EXObjectReferenceCannotBeResolved eORCNBR) {
			// An unresolvable parent is logged and not rethrown, so the object simply stays
			// unmatched.
			LOGGER.warn("The parent reference (either target or matching object for some imported object) can not be resolved during object recognition by name.",
					eORCNBR);
		}
		return matchingObjectReference;
	}

}
