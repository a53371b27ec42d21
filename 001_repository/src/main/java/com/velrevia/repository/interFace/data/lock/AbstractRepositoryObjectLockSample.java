/*
 * A lock on one repository object, identified by object type ID, object ID and lock type, plus the
 * based snapshot ID inherited from AbstractRepositoryLockSample. isEqualTo matches two such locks
 * field by field: the type ID through its hasher, the object ID and snapshot ID through
 * RepositorySamples.isEqual, and the lock type by reference. isCurrent resolves the object type
 * and the object in a given snapshot. It then checks whether the lock's based snapshot ID still
 * equals the snapshot ID at which the object was last modified for this lock type.
 */
package com.velrevia.repository.interFace.data.lock;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public abstract class AbstractRepositoryObjectLockSample extends AbstractRepositoryLockSample {

	
	/**
	 * @return Returns the objectTypeID or a null value, if the lock is empty.
	 */
	abstract public IRepositoryObjectTypeID getObjectTypeID();


	/**
	 * @return Returns the objectID or a null value, if the lock is empty.
	 */
	abstract public IRepositoryPropertySetSample getObjectID();

	
	/**
	 * @return Returns the lockType or a null value, if the lock is empty.
	 */
	abstract public RepositoryObjectLockType getLockType();

	
	/**
	 * Returns true at once for the same instance, and false for null or for any lock sample that
	 * is not an object lock sample.
	 */
	public boolean isEqualTo(AbstractRepositoryLockSample s) {
		if (this == s) return true;
		if (s == null) return false;
		if (!(s instanceof AbstractRepositoryObjectLockSample)) return false;
		
		final AbstractRepositoryObjectLockSample sample =  (AbstractRepositoryObjectLockSample)s;

		// Both samples must be non-empty, since the getters return null only for an empty lock;
		// with assertions enabled, comparing an empty lock fails here.
		assert this.getObjectID() != null  &&  this.getObjectTypeID() != null  &&  this.getLockType() != null;
		assert sample.getObjectID() != null  &&  sample.getObjectTypeID() != null  &&  sample.getLockType() != null;
		
		
		if (IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(this.getObjectTypeID(), sample.getObjectTypeID()) == false) return false;
		if (RepositorySamples.isEqual(this.getObjectID(), sample.getObjectID()) == false) return false;
		// Reference comparison is enough because RepositoryObjectLockType has a private
		// constructor and only its four static constants exist.
		if (this.getLockType() != sample.getLockType()) return false;
		
		// A missing based snapshot ID matches only another missing one; otherwise the two IDs go
		// through RepositorySamples.isEqual.
		if (this.getBasedSnapshotID() == null) {
			return sample.getBasedSnapshotID() == null;
		}
		else {
			return RepositorySamples.isEqual(this.getBasedSnapshotID(), sample.getBasedSnapshotID());
		}
	}
	
	public String toString() {
		StringBuffer s = new StringBuffer("RepositoryObjectLockSample: ");
		s.append("{lock type=");
		s.append(this.getLockType());
		s.append(", object type id=");
		s.append(this.getObjectTypeID());
		s.append(", object id=");
		s.append(this.getObjectID());
		s.append(", based snapshot id=");
		s.append(this.getBasedSnapshotID());
		s.append('}');
		return s.toString();
	}


	/* (non-Javadoc)
	 * @see com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample#isCurrent(com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO)
	 */
	public boolean isCurrent(IRepositorySnapshotRO snapshot)  throws EXNotReproducibleSnapshot {
		
		// The snapshot is checked before any lookup, because both the type manager and the object
		// search come from it.
		Assert.checkArgumentBeeingNotNull(snapshot); 
		
		// The type ID is turned into the registered object type of the snapshot's own repository
		// interface, which findRepositoryObject needs as its first argument.
		IRepositoryObjectType objectType = snapshot.getRepositoryInterface().getTypeManager().getObjectType(this.getObjectTypeID());
		IRepositoryObject object  = snapshot.findRepositoryObject(objectType, this.getObjectID());
		// A lock whose object is absent from the snapshot is not current.
		if (object == null) {
			return false;
		}
		
		// The object reports its last-modification snapshot per lock type; if that ID differs from
		// the one this lock was based on, the lock is no longer current.
		return RepositorySamples.isEqual(this.getBasedSnapshotID(), object.getSnapshotIDOfLastModification(this.getLockType()));
	}
}
