/*
 * Creates one object under a parent as a reversible transaction step. execute checks the sample
 * against the snapshot's type manager: the type must exist and be instantiable, the sample must
 * match it, and its object ID and ID-typed properties must be unused. It then marks the archive
 * files referenced by file-typed properties as permanent, creates the object, and locks it with
 * its parent. The set of marked file IDs is the state shared by execute, rollback and the private
 * helpers. unloadFiles marks those files temporary again and empties the set when creation throws
 * or rollback runs.
 */
package com.velrevia.repository.implementation.transactions.actions;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.IIteratorRW_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.implementation.transactions.AbstractElementaryAction;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositoryFileArchiveRW;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.dataaccess.UniquePropertyChecker;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeFile;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectIDNotUnique;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectNotInstanciable;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectTypeDoesNotExist;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;

public class REACreateObject extends AbstractElementaryAction {

	private static final ILogger logger = Logger.getLogger(REACreateObject.class);

	private IRepositoryObjectReference parentObjectReference;
	private IRepositoryObjectSample objectToCreate;
	/**
	 * Holds the file IDs this action has marked permanent. loadFiles adds to it and unloadFiles
	 * empties it, so the IDs stay here after a successful execute until rollback undoes them.
	 */
	private ISetRW_<IRepositoryFileID> loadedRepositoryFileIDs = new HashSet_<IRepositoryFileID>(IRepositoryFileID.IS_EQUAL_FILE_ID_HASHER);

	public REACreateObject(IRepositoryObjectReference parentObjectReference, IRepositoryObjectSample objectToCreateSample) {
		super();

		this.parentObjectReference = parentObjectReference;
		this.objectToCreate = objectToCreateSample;
	}

	/**
	 * Every check up to loadFiles runs before the snapshot is changed, so any of them can throw
	 * without leaving anything to undo.
	 */
	@Override
	public void execute(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
		assert this.parentObjectReference != null;
		assert this.objectToCreate != null;

		IRepositoryObject parentObject = RepositoryReferences.getObjectFromReference(this.parentObjectReference, snapshot);

		IRepositoryObjectTypeID objectTypeId = this.objectToCreate.getObjectTypeID();

		IRepositoryTypeManagerRO typeManagerRO = snapshot.getTypeManager();
		IRepositoryObjectType repositoryObjectType = typeManagerRO.getObjectType(objectTypeId);
		if (repositoryObjectType == null) {
			throw new EXObjectTypeDoesNotExist(objectTypeId);
		}

		if (!repositoryObjectType.canBeInstanciated()) {
			throw new EXObjectNotInstanciable(objectTypeId);
		}

		RepositorySamples.checkIfIsOfType(this.objectToCreate, repositoryObjectType);

		// check for ObjectID
		IRepositoryPropertySetSample idPropertySetSample = this.objectToCreate.getObjectID(typeManagerRO);
		// A match on the object ID within this type means the new object would not be unique. The
		// exception carries both the requested ID and a sample of the existing object.
		IRepositoryObject objectWithSameObjectID = snapshot.findRepositoryObject(repositoryObjectType, idPropertySetSample);
		if (objectWithSameObjectID != null) {
			throw new EXObjectIDNotUnique(idPropertySetSample, objectWithSameObjectID.sample());
		}

		// check for UniqueProperties
		IRepositoryPropertySetSample allProperties = this.objectToCreate.getPropertySetSample();
		IRepositoryObjectReference objectToCreateAsReference = this.objectToCreate.getObjectReference(typeManagerRO);
		// Walks every property type of every attribute set type of the object type, not only the
		// properties in the sample. For each type whose ID type is not "not an ID", the sample's
		// value is checked against existing objects. The new object's own reference and the parent
		// reference are passed to that check.
		for (IRepositoryAttributeSetType asType : repositoryObjectType.getAttributeSetTypes()) {
			for (IRepositoryPropertyType propertyType : asType.getPropertyTypes()) {
				if (!propertyType.getIDType().isNotAnID()) {
					IRepositoryPropertyTypeID propertyTypeID = propertyType.getRepositoryPropertyTypeID();
					IRepositoryPropertySample propertyToCheck = allProperties.getPropertySample(propertyTypeID);
					UniquePropertyChecker.checkForExistingObjectsWithProperty(propertyToCheck, propertyType, objectToCreateAsReference, this.parentObjectReference,
							snapshot);
				}
			}
		}

		assert parentObject != null;

		// Files are marked permanent before the object is created. If marking a file throws,
		// loadFiles has already unmarked the earlier ones.
		loadFiles(repositoryObjectType, allProperties, snapshot);

		final IRepositoryObject createdObject;
		// The flag lets the finally block tell a normal exit from an exception in createObject
		// without catching it. On failure the marked files go back to temporary and the exception
		// propagates unchanged.
		boolean created = false;
		try {
			createdObject = snapshot.createObject(parentObject, this.objectToCreate);
			created = true;
		} finally {
			if (!created) {
				unloadFiles(snapshot);
			}
		}

		// Locks are computed from the created object, so they can only be taken after it exists.
		// EXNotReproducibleSnapshot triggers rollback, which deletes the new object and unmarks
		// the files, and is then rethrown.
		try {
			this.setLocks(LockHelper.lockWholeObjectWithParent(createdObject));
		} catch (EXNotReproducibleSnapshot e) {
			logger.error(e);
			this.rollback(snapshot);
			throw e;
		}
	}

	/**
	 * Finds the created object again by its type and object ID instead of keeping a handle from
	 * execute. This relies on execute having verified that the ID was unused. Deleting the object
	 * and unloading the files undo both effects of execute.
	 */
	@Override
	public void rollback(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied, EXTransactionExecution {
		assert this.objectToCreate != null;

		IRepositoryObjectType createdObjectObjectType = snapshot.getTypeManager().getObjectType(this.objectToCreate.getObjectTypeID());
		IRepositoryPropertySetSample createdObjectidASSample = this.objectToCreate.getObjectID(snapshot.getTypeManager());
		IRepositoryObject createdObject = snapshot.findRepositoryObject(createdObjectObjectType, createdObjectidASSample);

		assert createdObject != null;

		snapshot.deleteObject(createdObject);

		unloadFiles(snapshot);
	}

	/**
	 * Visits only the property type IDs present in the sample, resolving each through its
	 * attribute set type to a property type. For a file data type the value is converted to a file
	 * ID, and a null file ID is skipped.
	 */
	private void loadFiles(IRepositoryObjectType repositoryObjectType, IRepositoryPropertySetSample allProperties, IRepositorySnapshotRW snapshot) {
		// TODO load properties recursively
		// ggf. auch vor die for-Schleife ziehen

		for (IIterator_<IRepositoryPropertyTypeID> i = allProperties.getPropertyTypeIDs().iterator(); i.hasNext();) {
			IRepositoryPropertyTypeID repositoryPropertyTypeID = i.next();
			IRepositoryPropertyType repositoryPropertyType = repositoryObjectType.getAttributeSetType(repositoryPropertyTypeID).getPropertyType(
					repositoryPropertyTypeID);

			IRepositoryDataType repositoryDataType = repositoryPropertyType.getDataType();
			if (repositoryDataType instanceof IRepositoryDataTypeFile) {
				IRepositoryDataTypeFile repositoryDataTypeFile = (IRepositoryDataTypeFile) repositoryDataType;

				IRepositoryPropertySample repositoryPropertySample = allProperties.getPropertySample(repositoryPropertyTypeID);
				IRepositoryData data = repositoryPropertySample.getValue();
				IRepositoryFileID repositoryFileID = repositoryDataTypeFile.dataToFileID(data);

				if (repositoryFileID != null) {
					IRepositoryFileArchiveRW repositoryFileArchive = snapshot.getRepositoryWorkspace().getFileArchiveRW();
					try {
						repositoryFileArchive.markFileAsBeingPermanent(repositoryFileID);
						this.loadedRepositoryFileIDs.add(repositoryFileID);
					} catch (RuntimeException e) {
						logger.error(e);
						this.unloadFiles(snapshot);
						throw e;
					}
				}
			}
		}
	}

	/**
	 * Marks each recorded file temporary and removes it through the iterator, so the set ends
	 * empty. A repeated call therefore has nothing left to undo.
	 */
	private void unloadFiles(IRepositorySnapshotRW snapshot) {
		for (final IIteratorRW_<IRepositoryFileID> i = this.loadedRepositoryFileIDs.iterator(); i.hasNext();) {
			IRepositoryFileID repositoryFileID = i.next();
			IRepositoryFileArchiveRW repositoryFileArchive = snapshot.getRepositoryWorkspace().getFileArchiveRW();
			repositoryFileArchive.markFileAsBeingTemporary(repositoryFileID);
			i.remove();
		}
	}

	@Override
	public String getName() {
		return "Create New Child Action";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		REACreateObject clone = (REACreateObject) super.clone();

		// do not require to clone the values
		clone.parentObjectReference = this.parentObjectReference;
		clone.objectToCreate = this.objectToCreate;
		// The reference and sample are shared with the original, but the clone gets its own empty
		// file set. It therefore never unmarks files that the original marked.
		clone.loadedRepositoryFileIDs = new HashSet_<IRepositoryFileID>(IRepositoryFileID.IS_EQUAL_FILE_ID_HASHER);

		return clone;
	}

}
