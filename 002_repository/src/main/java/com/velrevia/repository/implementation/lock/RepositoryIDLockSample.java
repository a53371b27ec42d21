/*
 * Describes a lock on the value of an ID or name property. The lock holds the owning object's type
 * ID, the property type ID and the sampled value. It also holds the type ID and ID sample of a
 * context object that sets the scope, and the snapshot ID of the value's last ID modification.
 * createLock rejects properties whose ID type is not an ID before the private constructor derives
 * all parts from the live property; the public constructor rebuilds a lock from stored parts.
 * RepositoryLocks treats two such locks as conflicting when every part except the snapshot ID
 * matches.
 */
package com.velrevia.repository.implementation.lock;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryIDLockSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

public class RepositoryIDLockSample extends AbstractRepositoryIDLockSample {
	private final IRepositoryObjectTypeID objectTypeID;
	private final IRepositoryPropertyTypeID propertyTypeID;
	private final IRepositoryPropertySample sampleID;
	private final IRepositoryObjectTypeID contextObjectTypeID;
	private final IRepositoryPropertySetSample contextObjectID;
	private final IRepositoryPropertySetSample snapshotID;
	
	public RepositoryIDLockSample(final IRepositoryObjectTypeID objectTypeID, final IRepositoryPropertyTypeID propertyTypeID, 
											final IRepositoryPropertySample sampleID, final IRepositoryObjectTypeID contextObjectTypeID, 
											final IRepositoryPropertySetSample contextObjectID, final IRepositoryPropertySetSample snapshotID){
		
		this.objectTypeID = objectTypeID;
		this.propertyTypeID = propertyTypeID;
		this.sampleID = sampleID;
		this.contextObjectTypeID = contextObjectTypeID;
		this.contextObjectID = contextObjectID;
		this.snapshotID = snapshotID;
	}
	
	private RepositoryIDLockSample(final IRepositoryProperty property) throws EXNotReproducibleSnapshot {
		assert property != null;
        assert property.getPropertyType().getIDType().isID() || property.getPropertyType().getIDType().isName();
        
        final IRepositoryObject containingObject = property.getAttributeSet().getObject();
        final IRepositoryObjectType containingObjectType = containingObject.getObjectType();
        this.objectTypeID = containingObjectType.getRepositoryObjectTypeID();
        
        final IRepositoryPropertyType propertyType = property.getPropertyType();
        final IRepositorySnapshotRO snapshot = property.getSnapshot();
        
        // The context object sets the scope of the lock: for an ID it is the snapshot's root
        // object, and for a name it is the parent object. Example: name locks on the same value
        // under parents P and Q differ in context ID, so RepositoryLocks finds them compatible,
        // while two such locks under P conflict.
        final IRepositoryObject contextObject;
        if (propertyType.getIDType().isID()) {
        	// root object of the containing repository
        	contextObject = snapshot.getRepositoryRootObject();
        } else {
        	assert propertyType.getIDType().isName();
	        // parent object of containingObject
        	final IRepositoryAttributeSet parentAS = containingObject.getParentAttributeSet();
	        // An object with no parent attribute set serves as its own context, so its name locks
	        // are scoped to that object alone.
	        if (parentAS == null) {
	        	contextObject = containingObject;
	        } else {
	        	contextObject = parentAS.getObject();
	        }
        }
        final IRepositoryObjectType contextObjectType = contextObject.getObjectType();
        this.contextObjectID = contextObject.getAttributeSet(contextObjectType.getIDAttributeSetType()).sample();
        this.contextObjectTypeID = contextObjectType.getRepositoryObjectTypeID();
		
        this.sampleID = property.sample();
        this.propertyTypeID = propertyType.getRepositoryPropertyTypeID();
        
        // The snapshot is looked up per property type and value rather than per object, using the
        // value sampled above, so sampleID must be set before this line.
        this.snapshotID = containingObject.getSnapshotIDOfLastIDModification(propertyType, this.sampleID);
        
        assert this.objectTypeID != null && this.contextObjectID != null && this.contextObjectTypeID != null && this.sampleID != null && this.propertyTypeID != null;
	}
	
	public IRepositoryPropertySetSample getContextObjectID() {
		return this.contextObjectID;
	}
	
	public IRepositoryObjectTypeID getContextObjectTypeID() {
		return this.contextObjectTypeID;
	}

	public IRepositoryPropertySample getID() {
		return this.sampleID;
	}

	public IRepositoryObjectTypeID getObjectTypeID() {
		return this.objectTypeID;
	}

	public IRepositoryPropertyTypeID getPropertyTypeID() {
		return this.propertyTypeID;
	}

	public IRepositoryPropertySetSample getBasedSnapshotID() {
		return this.snapshotID;
	}
	
	/**
	 * The checkArgument on !isNotAnID guards the private constructor, whose assert admits only ID
	 * or name types.
	 */
	public static AbstractRepositoryIDLockSample createLock(final IRepositoryProperty propertyToLock) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(propertyToLock);
		Assert.checkArgument(!propertyToLock.getPropertyType().getIDType().isNotAnID());
			
		return new RepositoryIDLockSample(propertyToLock); 
	}
}
