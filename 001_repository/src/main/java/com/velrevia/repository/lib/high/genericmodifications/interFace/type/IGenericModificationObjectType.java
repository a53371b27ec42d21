/*
 * Wraps a repository object type for generic modification. It covers whether instances can be
 * created or deleted generically, access to its attribute-set wrappers, and two ways of getting an
 * ID for a new object.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.type;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.IIDSampleAndLockDeprecated;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.item.IRepositoryItemType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

/**
 * Narrows the item-type contract, so the inherited getRepositoryItemType is deprecated in favour
 * of the object-specific getter.
 */
public interface IGenericModificationObjectType extends IGenericModificationItemType {
	/**
	 * 
	 * @deprecated use  getRepositoryObjectType()
	 */
	@Override
	@Deprecated
	IRepositoryItemType getRepositoryItemType();
	
	IRepositoryObjectType getRepositoryObjectType();

	/**
	 * Returns the new ID as a property set sample.
	 */
	IRepositoryPropertySetSample allocateNewObjectID();

	IGenericModificationAttributeSetType getGenericModificationAttributeSetType(IRepositoryAttributeSetType repositoryAttributeSetType);

	/**
	 * Returns an ID sample paired with a lock. It takes the parent object and the parent
	 * refinement property type, and may fail with a lock denial or with EXNotReproducibleSnapshot.
	 */
	IIDSampleAndLockDeprecated getNextFreeObjectID(IRepositoryPropertyType parentRefinementRelatedPropertyType, IRepositoryObject parentObject) throws EXNotReproducibleSnapshot, EXLockDenied;

	/**
	 * Separate creation and deletion flags; the relation wrapper has a single flag for both.
	 */
	boolean isCreatableGenerically();
	
	boolean isDeletableGenerically();
}
