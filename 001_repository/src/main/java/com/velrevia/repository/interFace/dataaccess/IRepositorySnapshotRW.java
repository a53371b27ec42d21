/*
 * Writable snapshot that extends the read-only view with operations that create, move and delete
 * objects. It also creates and deletes cross-link relations and changes attribute sets, type
 * categories and occurrences. Each modifying operation can throw EXNotReproducibleSnapshot,
 * EXLockDenied or EXPermissionDenied, so callers must handle lock and permission refusals as well
 * as missing snapshot data.
 */
package com.velrevia.repository.interFace.dataaccess;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.implementation.workspace.IRepositoryWorkspaceRW;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.OccurrenceRelationContribution;

/**
 * Access to a transient repository snapshot that allows modifications to the repository.
 * 
 */
public interface IRepositorySnapshotRW extends IRepositorySnapshotRO {
		
	/**
	 * Only cross-link relations are deleted here. Occurrence relations are removed through
	 * modifyOccurrences.
	 */
	public void deleteRelation(ICrossLinkRepositoryRelation relation) throws EXNotReproducibleSnapshot, EXLockDenied, EXPermissionDenied;
	public void deleteObject(IRepositoryObject object) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied;



	/**
	 * The new object is placed under parentObject and described by objectSample, and the created
	 * object is returned.
	 */
	public IRepositoryObject createObject(IRepositoryObject parentObject, IRepositoryObjectSample objectSample) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied;

	/**
	 * @param attributeSet the attribute set to change
	 * @param propertySetSample	a property set sample representing the change of the attribute set's property values
	 * 
	 * @throws EXNotReproducibleSnapshot
	 */
	public void modifyAttributeSet(IRepositoryAttributeSet attributeSet,IRepositoryPropertySetSample propertySetSample) throws EXNotReproducibleSnapshot, EXLockDenied, EXPermissionDenied;

	/**
	 * Reparents an existing object under newParentObject.
	 */
	public void moveObject(IRepositoryObject object, IRepositoryObject newParentObject) throws EXNotReproducibleSnapshot, EXLockDenied, EXPermissionDenied;

	/**
	 * Changes the object's category to the one named by the ID.
	 */
	public void modifyObjectTypeCategory(IRepositoryObject object, IRepositoryObjectTypeCategoryID typeCategoryID) throws EXNotReproducibleSnapshot, EXLockDenied, EXPermissionDenied;
	
	/**
	 * Creates a cross-link relation from a sample rather than from live objects.
	 */
	public void createRelation(ICrossLinkRepositoryRelationSample relationSample) throws EXNotReproducibleSnapshot, EXLockDenied, EXPermissionDenied;

	/**
	 * Applies both the deletions and the additions of occurrence relations under one parent
	 * contribution in a single call.
	 */
	public void modifyOccurrences(OccurrenceRelationContribution parent, ICollection_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete, ICollection_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToAdd) throws EXLockDenied, EXPermissionDenied, EXNotReproducibleSnapshot;
	
	/**
	 * Returns the writable workspace, the counterpart of getWorkspace on the read-only interface.
	 */
	public IRepositoryWorkspaceRW getRepositoryWorkspace ();


	/**
	 * Declares no checked exceptions, unlike the modifying operations above.
	 */
	public void consistentStateReached ();		


}
