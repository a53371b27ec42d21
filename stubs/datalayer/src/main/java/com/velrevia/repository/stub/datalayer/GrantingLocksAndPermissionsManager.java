/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import java.util.Date;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationsReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.ICrossLinkRepositoryRelationsReferenceForPermissionCheck;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.ILockDeprecated;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.ILocksAndPermissionsManagerDeprecated;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.OccurrenceRelationContribution;

/**
 * An in-memory repository has one user, who may do everything: every check passes and every lock
 * is granted. Conflicts between transactions come from their own locks, not from here.
 */
final class GrantingLocksAndPermissionsManager implements ILocksAndPermissionsManagerDeprecated {

	private static final ILockDeprecated GRANTED_LOCK = () -> {
		// nothing was held
	};


	@Override
	public void checkPermissionForCreateCockpitData(final IRepositoryObject objectToBeCreatedParent, final IRepositoryObjectType objectTypeOfObjectToBeCreated) {
		// granted
	}


	@Override
	public void checkPermissionForModifyCockpitDataProperty(final IRepositoryProperty property) {
		// granted
	}


	@Override
	public void checkPermissionForModifyCockpitDataObjectTypeCategory(final IRepositoryObject objectWhoseObjectTypeCategoryIsToBeModified) {
		// granted
	}


	@Override
	public void checkPermissionForDeleteCockpitData(final IRepositoryObject objectToBeDeleted) {
		// granted
	}


	@Override
	public void checkPermissionForCreateOrDeleteLink(final ICrossLinkRepositoryRelationsReferenceForPermissionCheck relation, final IRepositorySnapshotRO repositorySnapshot) {
		// granted
	}


	@Override
	public ILockDeprecated getLockForCreateCockpitData(final IRepositoryObject objectToBeCreatedParent, final IRepositoryObjectType objectTypeOfObjectToBeCreated) {
		return GRANTED_LOCK;
	}


	@Override
	public ILockDeprecated getLockForModifyCockpitData(final IRepositoryObject object) {
		return GRANTED_LOCK;
	}


	@Override
	public ILockDeprecated getLockForDeleteCockpitData(final IRepositoryObject object) {
		return GRANTED_LOCK;
	}


	@Override
	public ILockDeprecated getLockForCreateOrDeleteLink(final ICrossLinkRepositoryRelationsReference relation, final IRepositorySnapshotRO repositorySnapshot) {
		return GRANTED_LOCK;
	}


	@Override
	public ILockDeprecated getLockForOccurrenceRelations(final OccurrenceRelationContribution occurrenceRelationContribution,
			final ICollection_<IOccurrenceRepositoryRelationReference> occurrenceRelationReferences, final ICollection_<IOccurrenceRepositoryRelationSample> occurrenceRelationSamples,
			final IRepositorySnapshotRO snapshot) {
		return GRANTED_LOCK;
	}


	@Override
	public void checkPermissionForMoveCockpitData(final IRepositoryObject objectToBeMoved, final IRepositoryObject objectToBeMovedIntoAsChild) {
		throw new UnsupportedOperationException();
	}


	@Override
	public ILockDeprecated getLockForMoveCockpitData(final IRepositoryObject objectToBeMoved, final IRepositoryObject objectToBeMovedIntoAsChild) {
		throw new UnsupportedOperationException();
	}


	@Override
	public ILockDeprecated getLockForUniqueID(final IRepositoryData uniqueIDValue, final IRepositoryPropertyType uniqueIDPropertyType,
			final IRepositoryObjectType objectTypeOfContainingObject) {
		throw new UnsupportedOperationException();
	}


	@Override
	public boolean shallEditorsSupportViewMode() {
		throw new UnsupportedOperationException();
	}


	@Override
	public String getAuthorOfObject(final IRepositoryObject objectReference) {
		throw new UnsupportedOperationException();
	}


	@Override
	public Date getCreationDateOfObject(final IRepositoryObject objectReference) {
		throw new UnsupportedOperationException();
	}


	@Override
	public String getLastModifierOfObject(final IRepositoryObject objectReference) {
		throw new UnsupportedOperationException();
	}


	@Override
	public Date getDateOfLastModificationOfObject(final IRepositoryObject objectReference) {
		throw new UnsupportedOperationException();
	}


	@Override
	public String getAuthorOfObject(final IRepositoryObjectSample objectSample) {
		throw new UnsupportedOperationException();
	}


	@Override
	public Date getCreationDateOfObject(final IRepositoryObjectSample objectSample) {
		throw new UnsupportedOperationException();
	}


	@Override
	public String getLastModifierOfObject(final IRepositoryObjectSample objectSample) {
		throw new UnsupportedOperationException();
	}


	@Override
	public Date getDateOfLastModificationOfObject(final IRepositoryObjectSample objectSample) {
		throw new UnsupportedOperationException();
	}
}
