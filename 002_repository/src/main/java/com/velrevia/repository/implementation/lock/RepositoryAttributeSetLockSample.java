/*
 * Describes a lock on one attribute set of one repository object, identified by the object's type
 * ID, a sample of the object's ID attribute set and the attribute set's type ID. It also holds the
 * snapshot ID of the attribute set's last modification. createLock null-checks a live attribute
 * set, and the private constructor walks from it to its owning object to collect these parts; the
 * public constructor instead rebuilds a lock from stored values. RepositoryLocks treats two such
 * locks as conflicting when the three identifying parts all match.
 */
package com.velrevia.repository.implementation.lock;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryAttributeSetLockSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public class RepositoryAttributeSetLockSample extends AbstractRepositoryAttributeSetLockSample{
	private final IRepositoryObjectTypeID objectTypeID;
	private final IRepositoryAttributeSetTypeID attributeSetTypeID;
	private final IRepositoryPropertySetSample objectID;
	private final IRepositoryPropertySetSample snapshotID;

	/**
	 * Stores the four parts unchecked, so any of them may be null here.
	 */
	public RepositoryAttributeSetLockSample(	final IRepositoryObjectTypeID objectTypeID, final IRepositoryAttributeSetTypeID attributeSetTypeID, 
															final IRepositoryPropertySetSample objectID, final IRepositoryPropertySetSample snapshotID) {
		this.objectTypeID = objectTypeID;
		this.attributeSetTypeID = attributeSetTypeID;
		this.objectID = objectID;
		this.snapshotID = snapshotID;
	}
	
	private RepositoryAttributeSetLockSample(final IRepositoryAttributeSet attributeSetToLock) throws EXNotReproducibleSnapshot {
		assert attributeSetToLock != null;
		
		this.attributeSetTypeID =  attributeSetToLock.getAttributeSetType().getRepositoryAttributeSetTypeID();
		final IRepositoryObject repositoryObject = attributeSetToLock.getObject();
		final IRepositoryObjectType objectType = repositoryObject.getObjectType();
		
		// The object ID is a sample of the attribute set that the object type names as its ID set;
		// conflict checks compare these samples with RepositorySamples.isEqual.
		this.objectID = repositoryObject.getAttributeSet(objectType.getIDAttributeSetType()).sample();
		this.objectTypeID = objectType.getRepositoryObjectTypeID();
		// Only this part may be null after construction; the closing assert leaves it out.
		this.snapshotID = attributeSetToLock.getSnapshotIDOfLastModification();
		
		assert this.attributeSetTypeID != null && this.objectID != null && this.objectTypeID != null;
	}
	
	public IRepositoryAttributeSetTypeID getAttributeSetTypeID() {
		return this.attributeSetTypeID;
	}

	public IRepositoryPropertySetSample getObjectID() {
		return this.objectID;
	}
	
	public IRepositoryObjectTypeID getObjectTypeID() {
		return this.objectTypeID;
	}

	public IRepositoryPropertySetSample getBasedSnapshotID() {
		return this.snapshotID;
	}
	
	public static AbstractRepositoryAttributeSetLockSample createLock(final IRepositoryAttributeSet attributeSetToLock) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(attributeSetToLock);
		
		return new RepositoryAttributeSetLockSample(attributeSetToLock); 
	}
}
