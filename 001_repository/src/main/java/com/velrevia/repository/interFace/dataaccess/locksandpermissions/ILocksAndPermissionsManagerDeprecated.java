package com.velrevia.repository.interFace.dataaccess.locksandpermissions;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationsReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.OccurrenceRelationContribution;

import java.util.Date;

/**
 * Permission checks return normally when allowed and throw EXPermissionDenied otherwise. Lock
 * getters either return a lock that the caller owns and must release, or throw EXLockDenied. Every
 * check and lock method may also throw EXNotReproducibleSnapshot. The link permission check takes
 * the lighter permission-check reference, while the link lock takes a full cross-link reference.
 */
public interface ILocksAndPermissionsManagerDeprecated {

	
	/**
	 * Throws an EXPermissionDenied-exception if the permission for the given operation is absent.
	 */	
	public void checkPermissionForCreateCockpitData(IRepositoryObject objectToBeCreatedParent, IRepositoryObjectType objectTypeOfObjectToBeCreated) throws EXPermissionDenied, EXNotReproducibleSnapshot;

	/**
	 * Throws an EXPermissionDenied-exception if the permission for the given operation is absent.
	 */	
	public void checkPermissionForMoveCockpitData(IRepositoryObject objectToBeMoved, IRepositoryObject objectToBeMovedIntoAsChild) throws EXPermissionDenied, EXNotReproducibleSnapshot;

	/**
	 * Throws an EXPermissionDenied-exception if the permission for the given operation is absent.
	 */	
	public void checkPermissionForModifyCockpitDataProperty(IRepositoryProperty property) throws EXPermissionDenied, EXNotReproducibleSnapshot;

	/**
	 * Throws an EXPermissionDenied-exception if the permission for the given operation is absent.
	 */
	public void checkPermissionForModifyCockpitDataObjectTypeCategory(IRepositoryObject objectWhoseObjectTypeCategoryIsToBeModified) throws EXPermissionDenied, EXNotReproducibleSnapshot;

	/**
	 * Throws an EXPermissionDenied-exception if the permission for the given operation is absent.
	 */	
	public void checkPermissionForDeleteCockpitData(IRepositoryObject objectToBeDeleted) throws EXPermissionDenied, EXNotReproducibleSnapshot;

	/**
	 * Throws an EXPermissionDenied-exception if the permission for the given operation is absent.
	 */	
	public void checkPermissionForCreateOrDeleteLink(ICrossLinkRepositoryRelationsReferenceForPermissionCheck relation, IRepositorySnapshotRO repositorySnapshot) throws EXPermissionDenied, EXNotReproducibleSnapshot;
	

	

	/**
	 * Returns a lock for creating cockpit data below the given parent object.<br>
	 * <br>
	 * The lock will include parent object and child object specificly. If the lock is gotten the cockpitData can be created.<br> 
	 * <br> 
	 * The returned lock has to be released by the client, once the operation it is used for is done. The lock is local to the Tool kit session.<br> 
	 * <br>  
	 * The returned lock must be released within the current transaction. 
	 */
	public ILockDeprecated getLockForCreateCockpitData(IRepositoryObject objectToBeCreatedParent, IRepositoryObjectType objectTypeOfObjectToBeCreated) throws EXLockDenied, EXNotReproducibleSnapshot;
	
	/**
	 * Returns a lock for moving the given object.<br>
	 * <br>
	 * The lock will make the object specificly. If the lock is gotten the cockpitData can be moved.<br> 
	 * <br> 
	 * The returned lock has to be released by the client, once the operation it is used for is done. The lock is local to the Tool kit session.<br> 
	 * <br>  
	 * The returned lock must be released within the current transaction. 
	 */
	public ILockDeprecated getLockForMoveCockpitData(IRepositoryObject objectToBeMoved, IRepositoryObject objectToBeMovedIntoAsChild) throws EXLockDenied, EXNotReproducibleSnapshot;
	
	
	/**
	 * Returns a lock for modifying the given object.<br>
	 * <br>
	 * The lock will make the object specificly. If the lock is gotten the cockpitData can be modified.<br> 
	 * <br> 
	 * The returned lock has to be released by the client, once the operation it is used for is done. The lock is local to the Tool kit session.<br> 
	 * <br>  
	 * The returned lock must be released within the current transaction. 
	 */
	public ILockDeprecated getLockForModifyCockpitData(IRepositoryObject object) throws EXLockDenied, EXNotReproducibleSnapshot;
	
	
	/**
	 * Returns a lock for deleting the given object.<br>
	 * <br>
	 * The lock will make the object specificly. If the lock is gotten the cockpitData can be deleted.<br> 
	 * <br> 
	 * The returned lock has to be released by the client, once the operation it is used for is done. The lock is local to the Tool kit session.<br> 
	 * <br>  
	 * The returned lock must be released within the current transaction. 
	 */
	public ILockDeprecated getLockForDeleteCockpitData(IRepositoryObject object) throws EXLockDenied, EXNotReproducibleSnapshot;


	/**
	 * Returns a lock for creating or deleting the given relation.<br>
	 * <br>
	 * The lock will make the tracer source/target specificly. If the lock is gotten the the relation can be 
	 * created or deleted. <br> 
	 * <br> 
	 * The returned lock has to be released by the client, once the operation it is used for is done. The lock is local to the Tool kit session.<br> 
	 * <br>  
	 * The returned lock must be released within the current transaction. 
	 */
	public ILockDeprecated getLockForCreateOrDeleteLink(ICrossLinkRepositoryRelationsReference relation, IRepositorySnapshotRO repositorySnapshot) throws  EXLockDenied, EXNotReproducibleSnapshot;
	
	/**
	 * Returns a lock for modifying values of occurrenceRelationReferences and samples.<br>
	 * <br>
	 * The lock will make the Occurrence Relations specificly. If the lock is gotten the values may be
	 * modified. <br> 
	 * <br> 
	 * The returned lock has to be released by the client, once the operation it is used for is done. The lock is local to the Tool kit session.
	 */
	public ILockDeprecated getLockForOccurrenceRelations(OccurrenceRelationContribution occurrenceRelationContribution, ICollection_<IOccurrenceRepositoryRelationReference> occurrenceRelationReferences, ICollection_<IOccurrenceRepositoryRelationSample> occurrenceRelationSamples, IRepositorySnapshotRO snapshot) throws EXLockDenied, EXNotReproducibleSnapshot;
		


	/**
	 * Returns a lock for assigning this value to an object of a certain type and this Unique ID Property.<br>
	 * <br>
	 * The lock will make the unique ID value type specificly. If the lock is gotten the Unique ID property can be
	 * created or deleted.<br> 
	 * <br> 
	 * The returned lock must be released by the client, once it is not needed any more. However not by the object 
	 * owning this Unique ID Property. The lock is local to this Tool kit.
	 */
	public ILockDeprecated getLockForUniqueID(IRepositoryData uniqueIDValue, IRepositoryPropertyType uniqueIDPropertyType, IRepositoryObjectType objectTypeOfContainingObject) throws  EXLockDenied, EXNotReproducibleSnapshot;
	
	
	/**
	 * Answers whether editors should offer a view mode; no argument is needed, so the answer does
	 * not depend on any object.
	 */
	public boolean shallEditorsSupportViewMode();

	
	/**
	 * Overloads taking an object reference declare EXNotReproducibleSnapshot. The sample overloads
	 * below declare no checked exception, so callers holding a sample need no handler for it.
	 */
	public String getAuthorOfObject(IRepositoryObject objectReference) throws EXNotReproducibleSnapshot;
	
	/**
	 * Same snapshot rule as the author lookup above.
	 */
	public Date getCreationDateOfObject(IRepositoryObject objectReference) throws EXNotReproducibleSnapshot;
	
	/**
	 * Same snapshot rule as the author lookup above.
	 */
	public String getLastModifierOfObject(IRepositoryObject objectReference) throws EXNotReproducibleSnapshot;
	
	/**
	 * Same snapshot rule as the author lookup above.
	 */
	public Date getDateOfLastModificationOfObject(IRepositoryObject objectReference) throws EXNotReproducibleSnapshot;
	
	
	/**
	 * Sample counterparts of the reference lookups above, with no checked exceptions declared. A
	 * literal null argument does not compile unless cast, if neither parameter type extends the
	 * other.
	 */
	public String getAuthorOfObject(IRepositoryObjectSample objectSample);
	
	public Date getCreationDateOfObject(IRepositoryObjectSample objectSample);
	
	public String getLastModifierOfObject(IRepositoryObjectSample objectSample);
	
	public Date getDateOfLastModificationOfObject(IRepositoryObjectSample objectSample);
}
