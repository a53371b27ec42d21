/*
 * Matches imported objects, context objects or both to existing repository objects by the values
 * of their ID attribute set. For each selected object type, a property set sample is built per
 * object from the type's ID properties. The snapshot is then asked for an object of that type with
 * that ID. A found object becomes the object's matching object. With both flags false, nothing is
 * matched but COMPLETED_NOMORECALLS is still returned.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.data.RepositoryObjectTypes;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.importexport.imporT.IImportJobEditor;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.ContextObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.ImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportJob;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IObjectType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySetSample;

import java.util.Collection;

public class AIJEObjectRecogniserByUID implements IImportJobEditor {
	/**
	 * Whether objects from getImportedObjectTypes are matched.
	 */
	private final boolean forImportedObjects;
	/**
	 * Whether objects from getContextObjectTypes are matched.
	 */
	private final boolean forContextObjects;
	/**
	 * Null means all object types. Otherwise a type qualifies when it or a super type is in the
	 * set.
	 */
	private final ISet_<IRepositoryObjectTypeID> objectTypesToBeConsidered;

	public AIJEObjectRecogniserByUID(final boolean forImportedObjects, final boolean forContextObjects) {
		this.forImportedObjects = forImportedObjects;
		this.forContextObjects = forContextObjects;
		this.objectTypesToBeConsidered = null;
	}

	public AIJEObjectRecogniserByUID(final Collection<IRepositoryObjectTypeID> objectTypesToBeConsidered, final boolean forImportedObjects,
			final boolean forContextObjects) {
		this.forImportedObjects = forImportedObjects;
		this.forContextObjects = forContextObjects;
		this.objectTypesToBeConsidered = new HashSet_<>(objectTypesToBeConsidered, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
	}

	@Override
	public ResultCode editImportJob(final IImportJob importJob, final IRepositorySnapshotRO snapshot, final boolean executionMessagesOccurred)
			throws EXNotReproducibleSnapshot {

		// The two groups are matched independently, imported objects first.
		if (this.forImportedObjects) {
			handleObjectTypes(importJob.getImportedObjectTypes(), snapshot);
		}
		if (this.forContextObjects) {
			handleObjectTypes(importJob.getContextObjectTypes(), snapshot);
		}
		return ResultCode.COMPLETED_NOMORECALLS;
	}

	private void handleObjectTypes(final Collection<? extends IObjectType> objectTypes, final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot {
		for (final IObjectType objectType : objectTypes) {
			if (this.objectTypesToBeConsidered == null
					|| RepositoryObjectTypes.findMostSpecificSuperObjectType(objectType.getObjectType(), this.objectTypesToBeConsidered) != null) {
				handleObjectType(objectType, snapshot);
			}
		}
	}

	private void handleObjectType(final IObjectType objectType, final IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot {

		final IRepositoryObjectType objectTypeDefinition = objectType.getObjectType();

		// Fetched once per object type and reused for every object of that type.
		final ICollection_<? extends IRepositoryPropertyType> uidProperties = objectTypeDefinition.getIDAttributeSetType().getPropertyTypes();

		for (final IObject object : objectType.getObjects()) {
			// Yields null for an object that is neither an ImportedObject nor a ContextObject.
			final IRepositoryPropertySetSample objectID = AIJEObjectRecogniserByUID.getObjectID(object, uidProperties);
			final IRepositoryObjectReference matchingObject = getMatchingObjectForIDValue(objectID, objectTypeDefinition, snapshot);
			// A miss leaves any earlier matching object in place.
			if (matchingObject != null) {
				object.setMatchingObject(matchingObject);
			}
		}
	}

	/**
	 * Builds a sample keyed by ID property type ID with one entry per ID property. Imported
	 * objects contribute their imported values, and context objects contribute samples from their
	 * stored object sample. Any other class trips the assertion when assertions are enabled and
	 * otherwise returns null.
	 */
	private static IRepositoryPropertySetSample getObjectID(final IObject object,
			final ICollection_<? extends IRepositoryPropertyType> uidProperties) {

		final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> objectIDPropertiesMap = new HashMap_<>(
				IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
		if (object instanceof ImportedObject) {
			final ImportedObject importedObject = (ImportedObject) object;
			for (final IRepositoryPropertyType uidProperty : uidProperties) {
				final IRepositoryPropertyTypeID uidPropertyTypeID = uidProperty.getRepositoryPropertyTypeID();
				final IRepositoryData uidPropertyValue = importedObject.getProperty(uidPropertyTypeID).getImportedValue();

				// A null imported value is still wrapped, so the ID sample always has an entry for
				// every ID property.
				objectIDPropertiesMap.put(uidPropertyTypeID, new RepositoryPropertySample(uidPropertyValue));
			}
		} else {
			if (object instanceof ContextObject) {
				final IRepositoryPropertySetSample propertySetSample = ((ContextObject) object).getObjectSample().getPropertySetSample();
				for (final IRepositoryPropertyType uidProperty : uidProperties) {
					final IRepositoryPropertyTypeID uidPropertyTypeID = uidProperty.getRepositoryPropertyTypeID();
					// Context objects already hold property samples, so these are put in directly
					// without rewrapping.
					objectIDPropertiesMap.put(uidPropertyTypeID, propertySetSample.getPropertySample(uidPropertyTypeID));
				}
			} else {
				assert false;
				return null;
			}
		}

		return new RepositoryPropertySetSample(objectIDPropertiesMap);
	}

	private static IRepositoryObjectReference getMatchingObjectForIDValue(final IRepositoryPropertySetSample objectID,
			final IRepositoryObjectType requiredObjectType, final IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot {
		// The lookup is by the full object type definition plus the ID sample; the result is
		// wrapped in a fresh reference.
		final IRepositoryObject matchingObject = snapshot.findRepositoryObject(requiredObjectType, objectID);
		if (matchingObject != null) {
			return new RepositoryObjectReference(matchingObject);
		}

		return null;
	}

}
