/*
 * Decides whether two lock samples clash. compatible(lock, lock) picks one of four branches by the
 * runtime types of both locks, compares their identifying parts and returns false only when they
 * match. The array overloads and both conflicting methods are built on it, by negation and by a
 * nested scan. Snapshot IDs are never compared, so two locks based on different snapshots still
 * clash if they target the same item.
 */
package com.velrevia.repository.implementation.lock;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.lock.AbstractCrossLinkRepositoryRelationLockSample;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryAttributeSetLockSample;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryIDLockSample;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryObjectLockSample;
import com.velrevia.repository.interFace.data.lock.RepositoryObjectLockType;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

public class RepositoryLocks {
	public static boolean compatible(final AbstractRepositoryLockSample lock1, final AbstractRepositoryLockSample lock2) {
		// Defaults to compatible: a pair that fits none of the branches stays compatible. This
		// includes any pair with a null lock, since instanceof is false for null.
		boolean result = true;
		
    	// Attribute-set locks clash only when object type, object ID and attribute-set type all
    	// match, so locks on other attribute sets of the same object coexist.
    	if(lock1 instanceof AbstractRepositoryAttributeSetLockSample && lock2 instanceof AbstractRepositoryAttributeSetLockSample) {
    		final AbstractRepositoryAttributeSetLockSample asLock1 = (AbstractRepositoryAttributeSetLockSample)lock1;
    		final AbstractRepositoryAttributeSetLockSample asLock2 = (AbstractRepositoryAttributeSetLockSample)lock2;
    		if (IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(asLock1.getObjectTypeID(), asLock2.getObjectTypeID())
    				&& RepositorySamples.isEqual(asLock1.getObjectID(), asLock2.getObjectID())
                    && IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER.isEqual(asLock1.getAttributeSetTypeID(), asLock2.getAttributeSetTypeID())) {
    			result = false; 
    		}
		} else if(lock1 instanceof AbstractRepositoryObjectLockSample && lock2 instanceof AbstractRepositoryObjectLockSample) {
    		final AbstractRepositoryObjectLockSample objLock1 = (AbstractRepositoryObjectLockSample)lock1;
    		final AbstractRepositoryObjectLockSample objLock2 = (AbstractRepositoryObjectLockSample)lock2;
    		if(  IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(objLock1.getObjectTypeID(), objLock2.getObjectTypeID())
    				&& RepositorySamples.isEqual(objLock1.getObjectID(), objLock2.getObjectID())
                    && !RepositoryObjectLockType.isCompatible(objLock1.getLockType(), objLock2.getLockType())) {
    			result = false; 
    		}
		} else if(lock1 instanceof AbstractRepositoryIDLockSample && lock2 instanceof AbstractRepositoryIDLockSample) {
			final AbstractRepositoryIDLockSample idLock1 = (AbstractRepositoryIDLockSample)lock1;
			final AbstractRepositoryIDLockSample idLock2 = (AbstractRepositoryIDLockSample)lock2;
			// ID locks clash when all five identifying parts match, so the same value under
			// different context objects stays compatible.
			if(IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER.isEqual(idLock1.getPropertyTypeID(), idLock2.getPropertyTypeID())
                    && IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(idLock1.getObjectTypeID(), idLock2.getObjectTypeID())
                    && RepositorySamples.isEqual(idLock1.getID(), idLock2.getID())
                    && IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(idLock1.getContextObjectTypeID(), idLock2.getContextObjectTypeID())
                    && RepositorySamples.isEqual(idLock1.getContextObjectID(), idLock2.getContextObjectID())) {
				result = false; 
			}
		} else if(lock1 instanceof AbstractCrossLinkRepositoryRelationLockSample && lock2 instanceof AbstractCrossLinkRepositoryRelationLockSample) {
			final AbstractCrossLinkRepositoryRelationLockSample relLock1 = (AbstractCrossLinkRepositoryRelationLockSample)lock1;
			final AbstractCrossLinkRepositoryRelationLockSample relLock2 = (AbstractCrossLinkRepositoryRelationLockSample)lock2;
			// Cross-link locks clash when the reference hasher finds that both reference the same
			// relation.
			if(ICrossLinkRepositoryRelationReference.REFERENCING_EQUAL_RELATIONS_HASHER.isEqual(relLock1.getRelation(), relLock2.getRelation())) {
				result = false; 
			}
		}
		
		return result;
	}
	
	public static boolean conflicting(final AbstractRepositoryLockSample lock1, final AbstractRepositoryLockSample lock2) {
		return !compatible(lock1, lock2);
	}
	
	public static boolean compatible(final AbstractRepositoryLockSample[] locks1, final AbstractRepositoryLockSample[] locks2) {
		return ! conflicting(locks1, locks2);
	}
	
	
	/**
	 * Returns true as soon as any pair from the two arrays conflicts. It checks up to
	 * locks1.length times locks2.length pairs, for example 12 for arrays of 3 and 4. An empty
	 * array on either side yields false.
	 */
	public static boolean conflicting(final AbstractRepositoryLockSample[] locks1, final AbstractRepositoryLockSample[] locks2) {
		Assert.checkArgumentBeeingNotNull(locks1);
		Assert.checkArgumentBeeingNotNull(locks2);
		
		for (final AbstractRepositoryLockSample lock1 : locks1) {
			for (final AbstractRepositoryLockSample lock2 : locks2) {
				if (conflicting(lock1,lock2)) {
					return true;
				}
			}
		}
		return false;
	}
}
