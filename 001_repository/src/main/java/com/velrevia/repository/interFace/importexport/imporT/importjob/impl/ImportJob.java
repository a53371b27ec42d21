/*
 * Collects what an import will bring into the repository: imported object types, context object
 * types, cross-link relation types and occurrence relation types, each created once per type key.
 * It also tracks the temporary files and locks it holds, and turns that state into a repository
 * transaction when asked. The ImportTransactionFactory receives this job and builds a new
 * transaction for every check, lock update and execution. Items created here receive the job and
 * send their change notifications back to fireChange, which calls the registered listeners.
 * execute releases locks only on success, and dispose removes temporary files and releases
 * whatever locks remain.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.lib.listener.IListenerCaller;
import com.velrevia.lib.listener.ListenerKey;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.lib.resource.IStreamResource;
import com.velrevia.lib.resource.JvmExternalResourceInteractionException;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositoryFileArchive;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.ILockDeprecated;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.exceptions.MessageSet;
import com.velrevia.repository.interFace.implementation.workspace.IRepositoryWorkspaceRO;
import com.velrevia.repository.interFace.implementation.workspace.IRepositoryWorkspaceRW;
import com.velrevia.repository.interFace.importexport.imporT.ImportTransactionFactory;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IImportJobChangeListener;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportJob;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.transactions.IRepositoryTransaction;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RSAComplexGenericModification;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.TransactionLockAllocator;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryDataType;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFile;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.EXValueInvalid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportJob implements IImportJob, IImportJobRelatedItem {

	private static final ILogger LOGGER = Logger.getLogger(ImportJob.class);

	/**
	 * Receives this job. isExecutable, allocateLocks and executeImport each ask it for a new
	 * transaction against the given snapshot rather than reusing one.
	 */
	private final ImportTransactionFactory transactionFactory = new ImportTransactionFactory(this);
	
	/**
	 * Every file reference stored in temporary storage by this job, kept so that dispose can
	 * remove each one from the archive.
	 */
	private final List<IRepositoryData> temporaryFiles = new ArrayList<IRepositoryData>();
	/**
	 * Locks currently held for the import. It is null until the first updateLocks, and again after
	 * a successful execute or dispose.
	 */
	private Collection<ILockDeprecated> temporaryLocks = null;

	private final IMessageSet interpretationMessages;

	/**
	 * Each updateLocks call replaces this rather than merging into it, so it holds only the
	 * messages of the most recent allocation.
	 */
	private IMessageSet lockMessages = new MessageSet();

	/**
	 * Keyed with the object type ID hasher, so two distinct ID objects that the hasher treats as
	 * equal map to the same entry. The next two maps work the same way with their own hashers.
	 */
	private final IMapRW_<IRepositoryObjectTypeID, ImportedObjectType> importedObjectTypes = new HashMap_<>(
			IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);

	private final IMapRW_<IRepositoryObjectTypeID, ContextObjectType> contextObjectTypes = new HashMap_<>(
			IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);

	private final IMapRW_<IRepositoryRelationTypeID, CrossLinkRelationType> crossLinkRelationTypes = new HashMap_<>(
			IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER);

	/**
	 * A plain HashMap, so lookups depend on equals and hashCode of the composite key built from an
	 * object type ID and a property type ID.
	 */
	private final Map<OccurringRelationContributionTypeKey, OccurrenceRelationType> occurrenceRelationTypes = new HashMap<OccurringRelationContributionTypeKey, OccurrenceRelationType>();

	private final IRepositoryFileArchive fileArchive;

	private final ListenerManager<IImportJobChangeListener> changeListenerManager = new ListenerManager<IImportJobChangeListener>();

	public ImportJob(final IMessageSet interpretationMessages, final IRepositoryFileArchive fileArchive) {
		this.interpretationMessages = interpretationMessages;
		this.fileArchive = fileArchive;
	}

	@Override
	public void addChangeListener(final ListenerKey key, final IImportJobChangeListener listener) {
		this.changeListenerManager.addListener(key, listener);
	}

	@Override
	public IImportJobChangeListener removeChangeListener(final ListenerKey key) {
		return this.changeListenerManager.removeListener(key);
	}

	@Override
	public IImportJobChangeListener getListener(final ListenerKey key) {
		return this.changeListenerManager.getListener(key);
	}

	@Override
	public void fireChange() throws EXNotReproducibleSnapshot {
		// A one-slot array lets the anonymous callback pass a checked exception out, since
		// callListener cannot throw it. If several listeners throw, each overwrites the slot and
		// only the last is rethrown.
		final EXNotReproducibleSnapshot[] exnrs = new EXNotReproducibleSnapshot[1];
		this.changeListenerManager.callListeners(new IListenerCaller<IImportJobChangeListener>() {

			@Override
			public void callListener(final IImportJobChangeListener listener) {
				try {
					listener.importJobChanged();
				} catch (final EXNotReproducibleSnapshot e) {
					exnrs[0] = e;
				}
			}
		});
		// The stored exception is rethrown only after callListeners has returned.
		if (exnrs[0] != null) {
			throw exnrs[0];
		}
	}

	/**
	 * Builds a new import transaction and validates it against the snapshot. The result pairs the
	 * validator's verdict with the factory's messages followed by the validation messages. This
	 * method fires no change.
	 */
	@Override
	public Tuple<Boolean, IMessageSet> isExecutable(final IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {

		final MessageSet messages = new MessageSet();

		final Tuple<RSAComplexGenericModification, IMessageSet> importTransactionAndMessages = this.transactionFactory.createImportTransaction(repositorySnapshot);

		messages.addAll(importTransactionAndMessages.getT2());

		final Tuple<Boolean, IMessageSet> validationResult = importTransactionAndMessages.getT1().validate(repositorySnapshot);
		final Boolean isExecutable = validationResult.getT1();
		final IMessageSet validationMessages = validationResult.getT2();

		messages.addAll(validationMessages);

		return new Tuple<Boolean, IMessageSet>(isExecutable, messages);
	}

	/**
	 * Allocates the new locks before releasing the old ones, so the previous set stays held until
	 * its replacement exists. The allocator's messages then replace lockMessages and listeners are
	 * notified. If allocation throws, the old locks and messages stay as they were.
	 */
	@Override
	public void updateLocks(final IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {

		final Tuple<IMessageSet, Collection<ILockDeprecated>> lockAllocationResult = this.allocateLocks(repositorySnapshot);

		this.lockMessages = lockAllocationResult.getT1();
		this.releaseLocks(lockAllocationResult.getT2());

		this.fireChange();
	}

	@Override
	public IMessageSet getLockMessages() {
		return this.lockMessages;
	}

	/**
	 * Locks are computed from a newly built transaction. Only the allocator's messages are
	 * returned; the factory's messages from getT2 are not passed on here.
	 */
	private Tuple<IMessageSet, Collection<ILockDeprecated>> allocateLocks(final IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {

		final Tuple<RSAComplexGenericModification, IMessageSet> importTransactionAndMessages = this.transactionFactory.createImportTransaction(repositorySnapshot);

		final Tuple<IMessageSet, Collection<ILockDeprecated>> lockResult = TransactionLockAllocator.allocateLocks(importTransactionAndMessages.getT1(),
				repositorySnapshot);

		return lockResult;
	}

	/**
	 * Releases all held locks and notifies listeners only when the import returns no messages. On
	 * any failure message the locks stay held and no change is fired.
	 */
	public IMessageSet execute(final IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {

		final IMessageSet executionMessages = this.executeImport(repositorySnapshot);

		if (executionMessages.isEmpty()) {
			this.releaseLocks(null);
			this.fireChange();
		}

		return executionMessages;
	}

	/**
	 * Opens a transaction on the snapshot's ID, appends the newly built import transaction, and
	 * turns transaction, permission and lock exceptions into messages. The returned set holds only
	 * those exceptions, not the factory's messages.
	 */
	private IMessageSet executeImport(final IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {

		final IRepositoryInterfaceRO repositoryInterface = repositorySnapshot.getRepositoryInterface();

		final IRepositoryWorkspaceRO workspace = repositoryInterface.getWorkspace();
		// The workspace must be writable. With assertions off, a read-only workspace fails at the
		// cast below with ClassCastException instead.
		assert (workspace instanceof IRepositoryWorkspaceRW);
		final IRepositoryWorkspaceRW workspaceRW = (IRepositoryWorkspaceRW) workspace;

		final MessageSet messages = new MessageSet();

		final Tuple<RSAComplexGenericModification, IMessageSet> importTransactionAndMessages = this.transactionFactory.createImportTransaction(repositorySnapshot);

		final IRepositoryTransaction repositoryTransaction = workspaceRW.getTransactionManager().openTransaction(
				RepositorySamples.getSnapshotID(repositorySnapshot.getSnapshotInformation(), repositoryInterface.getTypeManager()));

		try {
			repositoryTransaction.appendAction(importTransactionAndMessages.getT1());
		} catch (final EXTransactionExecution e) {
			messages.add(e);
		} catch (final EXPermissionDenied e) {
			messages.add(e);
		} catch (final EXLockDenied e) {
			messages.add(e);
		} finally {
			// Closing in finally means the transaction is closed after a successful append, after
			// any of the caught exceptions, and also when an unchecked exception escapes.
			repositoryTransaction.closeTransaction();
		}

		return messages;
	}

	/**
	 * Loads a file that belongs to an existing object version into temporary storage and reports
	 * success as a boolean. Failures are logged, not thrown, and unlike the user-provided variant
	 * this method fires no change.
	 */
	public boolean loadImportedTempFile(final IStreamResource file, final IRepositoryData originalFileReference, final IRepositoryObjectSample sampleOfOriginalObjectVersion,
			final long creationDate, final IRepositoryPropertyType propertyType) {

		boolean fileLoadedSuccessfully = true;

		try {
			final RDTFile fileDataType = RDTFile.getInstance();
			final boolean isNew = fileDataType.loadFileIntoTemporaryStorage(file, originalFileReference, sampleOfOriginalObjectVersion, creationDate, this.fileArchive);

			// Only a newly stored file is checked against the property's data type parameters and
			// recorded for cleanup. When loadFileIntoTemporaryStorage returns false, the file is
			// neither rechecked nor added to temporaryFiles again.
			if (isNew) {
				fileDataType.snapAndCheckData(originalFileReference, propertyType.getDataTypeParameters());
				this.temporaryFiles.add(originalFileReference);
			}
		} catch (final RDTFile.EXFilenamePostifxInvalid eFPI) {
			// All four failure types are handled the same way: the error is logged and false is
			// returned.
			ImportJob.LOGGER.error("File could not be loaded into temporary storage.", eFPI);
			fileLoadedSuccessfully = false;
		} catch (final AbstractRepositoryDataType.EXValueNotSet eVNS) {
			ImportJob.LOGGER.error("File could not be loaded into temporary storage.", eVNS);
			fileLoadedSuccessfully = false;
		} catch (final EXValueInvalid eVI) {
			ImportJob.LOGGER.error("File could not be loaded into temporary storage.", eVI);
			fileLoadedSuccessfully = false;
		} catch (final JvmExternalResourceInteractionException jeriE) {
			ImportJob.LOGGER.error("File could not be loaded into temporary storage.", jeriE);
			fileLoadedSuccessfully = false;
		}

		return fileLoadedSuccessfully;
	}

	/**
	 * Stores an uploaded file, checks it against the property's data type parameters, records it
	 * for cleanup and fires a change. Returns null when loading or checking fails.
	 */
	@Override
	public IRepositoryData loadUserProvidedTempFile(final IStreamResource file, final IRepositoryPropertyType propertyType) throws EXNotReproducibleSnapshot {

		IRepositoryData fileReference = null;

		try {
			final RDTFile fileDataType = RDTFile.getInstance();
			fileReference = fileDataType.loadFileIntoTemporaryStorage(file, this.fileArchive);
			// If this check throws, the reference is not recorded and null is returned, even
			// though loading has already produced a reference.
			fileDataType.snapAndCheckData(fileReference, propertyType.getDataTypeParameters());
			this.temporaryFiles.add(fileReference);

			// If a listener throws here, the file is already recorded in temporaryFiles and the
			// exception propagates instead of the reference being returned.
			this.fireChange(); // only fire change for user provided temp files
		} catch (final RDTFile.EXFilenamePostifxInvalid eFPI) {
			ImportJob.LOGGER.error("File could not be loaded into temporary storage.", eFPI);
			fileReference = null;
		} catch (final AbstractRepositoryDataType.EXValueNotSet eVNS) {
			ImportJob.LOGGER.error("File could not be loaded into temporary storage.", eVNS);
			fileReference = null;
		} catch (final EXValueInvalid eVI) {
			ImportJob.LOGGER.error("File could not be loaded into temporary storage.", eVI);
			fileReference = null;
		} catch (final JvmExternalResourceInteractionException jeriE) {
			ImportJob.LOGGER.error("File could not be loaded into temporary storage.", jeriE);
			fileReference = null;
		}

		return fileReference;
	}

	@Override
	public IMessageSet getInterpretationMessages() {
		return this.interpretationMessages;
	}

	/**
	 * Returns a read-only view over the map's values. The other type collections below use the
	 * same pattern.
	 */
	@Override
	public Collection<ImportedObjectType> getImportedObjectTypes() {
		return Collections.unmodifiableCollection(this.importedObjectTypes.values().asJavaCollection());
	}

	@Override
	public ImportedObjectType getImportedObjectType(final IRepositoryObjectTypeID repositoryObjectTypeID) {
		return this.importedObjectTypes.getByKey(repositoryObjectTypeID);
	}

	/**
	 * Looks up by the type's ID and creates the entry on the first request, so each object type ID
	 * has at most one ImportedObjectType and later calls with an equal ID return that instance.
	 * Creating an entry fires no change.
	 */
	public ImportedObjectType createOrGetImportedObjectType(final IRepositoryObjectType objectType) {
		final IRepositoryObjectTypeID objectTypeID = objectType.getRepositoryObjectTypeID();
		ImportedObjectType importedObjectType = this.getImportedObjectType(objectTypeID);

		if (importedObjectType == null) {
			importedObjectType = new ImportedObjectType(this, objectType);
			this.importedObjectTypes.put(objectTypeID, importedObjectType);
		}

		return importedObjectType;
	}

	@Override
	public Collection<ContextObjectType> getContextObjectTypes() {
		return Collections.unmodifiableCollection(this.contextObjectTypes.values().asJavaCollection());
	}

	@Override
	public ContextObjectType getContextObjectType(final IRepositoryObjectTypeID objectTypeID) {
		return this.contextObjectTypes.getByKey(objectTypeID);
	}

	/**
	 * Uses the same create-once lookup in a separate map, so one object type can have both an
	 * imported entry and a context entry.
	 */
	public ContextObjectType createOrGetContextObjectType(final IRepositoryObjectType objectType) {
		final IRepositoryObjectTypeID objectTypeID = objectType.getRepositoryObjectTypeID();
		ContextObjectType importedObjectType = this.getContextObjectType(objectTypeID);

		if (importedObjectType == null) {
			importedObjectType = new ContextObjectType(this, objectType);
			this.contextObjectTypes.put(objectTypeID, importedObjectType);
		}

		return importedObjectType;
	}

	@Override
	public Collection<CrossLinkRelationType> getCrossLinkRelationTypes() {
		return Collections.unmodifiableCollection(this.crossLinkRelationTypes.values().asJavaCollection());
	}

	@Override
	public CrossLinkRelationType getCrossLinkRelationType(final IRepositoryRelationTypeID relationTypeID) {
		return this.crossLinkRelationTypes.getByKey(relationTypeID);
	}

	/**
	 * Creates at most one entry per relation type ID. The new item is given this job, so its
	 * changes reach fireChange.
	 */
	public CrossLinkRelationType createOrGetCrossLinkRelationType(final ICrossLinkRepositoryRelationType relationType) {
		final IRepositoryRelationTypeID relationTypeID = relationType.getRepositoryRelationTypeID();
		CrossLinkRelationType crossLinkRelationType = this.getCrossLinkRelationType(relationTypeID);

		if (crossLinkRelationType == null) {
			crossLinkRelationType = new CrossLinkRelationType(this, relationType);
			this.crossLinkRelationTypes.put(relationTypeID, crossLinkRelationType);
		}

		return crossLinkRelationType;
	}

	@Override
	public Collection<OccurrenceRelationType> getOccurrenceRelationTypes() {
		return Collections.unmodifiableCollection(this.occurrenceRelationTypes.values());
	}

	@Override
	public OccurrenceRelationType getOccurrenceRelationType(final IRepositoryObjectTypeID objectTypeID, final IRepositoryPropertyTypeID propertyTypeID) {
		// Builds a temporary key only for the lookup; returns null when no entry exists for that
		// pair.
		return this.occurrenceRelationTypes.get(new OccurringRelationContributionTypeKey(objectTypeID, propertyTypeID));
	}

	public OccurrenceRelationType createOrGetOccurrenceRelationType(final IRepositoryPropertyType propertyType) {
		// The key pairs the ID of the object type that owns the property's attribute set with the
		// property type ID, the same pair getOccurrenceRelationType builds from its two arguments.
		final OccurringRelationContributionTypeKey key = new OccurringRelationContributionTypeKey(propertyType.getAttributeSetType().getObjectType().getRepositoryObjectTypeID(),
				propertyType.getRepositoryPropertyTypeID());
		OccurrenceRelationType crossLinkRelationType = this.occurrenceRelationTypes.get(key);

		if (crossLinkRelationType == null) {
			crossLinkRelationType = new OccurrenceRelationType(this, propertyType);
			this.occurrenceRelationTypes.put(key, crossLinkRelationType);
		}

		return crossLinkRelationType;
	}

	/**
	 * Disposes the listener manager first, then removes every recorded temporary file from the
	 * archive, and finally releases and clears the held locks.
	 */
	public void dispose() {
		this.changeListenerManager.dispose();

		for (final IRepositoryData file : this.temporaryFiles) {
			final RDTFile fileDataType = RDTFile.getInstance();
			fileDataType.removeFileFromTemporaryStorage(file, this.fileArchive);
		}

		this.releaseLocks(null);
	}

	/**
	 * Releases every currently held lock, then stores newLocks as the held set; passing null
	 * leaves nothing held. Because the release happens before the assignment, the newly passed
	 * locks are never released here.
	 */
	private void releaseLocks(final Collection<ILockDeprecated> newLocks) {
		if (this.temporaryLocks != null) {
			for (final ILockDeprecated temporaryLock : this.temporaryLocks) {
				temporaryLock.release();
			}
		}

		this.temporaryLocks = newLocks;
	}

}
