/*
 * Hands out object IDs, which are expressed as property set samples. allocateNewObjectID returns
 * one directly. getNextFreeObjectID takes a property type and an object, returns an
 * IIDSampleAndLockDeprecated, and can fail with EXNotReproducibleSnapshot or EXLockDenied.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.registration;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.IIDSampleAndLockDeprecated;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

public interface IGenericModificationObjectIDAllocator {

	IRepositoryPropertySetSample allocateNewObjectID();
	
	IIDSampleAndLockDeprecated getNextFreeObjectID(final IRepositoryPropertyType repositoryPropertyType, IRepositoryObject repositoryObject) throws EXNotReproducibleSnapshot, EXLockDenied;

}
