/*
 * Immutable holder of the object IDs that one relation contribution points at during a permission
 * check. It always keeps the related object's ID and may also keep the type ID and ID of a parent
 * that acts as permission operand. The one-argument constructor leaves both parent fields null, so
 * callers asking for the operand get the related object's ID instead.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class PermissionCheckRelationContribution {

	private final IRepositoryPropertySetSample objectIDOfRelatedObject;
	private final IRepositoryObjectTypeID objectTypeIDOfPermissionOperandParent;
	private final IRepositoryPropertySetSample objectIDOfPermissionOperandParent;

	public PermissionCheckRelationContribution(IRepositoryPropertySetSample objectID) {
		this.objectIDOfRelatedObject = objectID;
		this.objectTypeIDOfPermissionOperandParent = null;
		this.objectIDOfPermissionOperandParent = null;
	}

	/**
	 * The parent type ID and parent ID may still be passed as null here, because no argument is
	 * checked.
	 */
	public PermissionCheckRelationContribution(
			IRepositoryObjectTypeID concreteObjectTypeIDOfPermissionOperandParent,
			IRepositoryPropertySetSample objectIDOfPermissionOperandParent,
			IRepositoryPropertySetSample objectIDOfRelatedObject) {
		this.objectTypeIDOfPermissionOperandParent = concreteObjectTypeIDOfPermissionOperandParent;
		this.objectIDOfPermissionOperandParent = objectIDOfPermissionOperandParent;
		this.objectIDOfRelatedObject = objectIDOfRelatedObject;
	}
	
	public IRepositoryObjectTypeID getRepositoryObjectTypeIDOfPermissionOperandParent() {
		return objectTypeIDOfPermissionOperandParent;
	}

	/**
	 * Falls back to the related object's ID whenever no parent ID is set, as after the
	 * one-argument constructor; the parent type getter then returns null.
	 */
	public IRepositoryPropertySetSample getRepositoryObjectIDOfPermissionOperandParentOrRelatedObject() {
		return (objectIDOfPermissionOperandParent != null) ? objectIDOfPermissionOperandParent : objectIDOfRelatedObject;
	}

	public IRepositoryPropertySetSample getRepositoryObjectIDOfRelatedObject() {
		return objectIDOfRelatedObject;
	}
}
