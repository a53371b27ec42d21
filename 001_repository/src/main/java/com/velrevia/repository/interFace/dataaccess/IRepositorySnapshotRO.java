/*
 * Read-only view of one repository snapshot. Lookups start from the root object or from finders
 * that take an object type, a property-set sample, a name or ID property, a role-to-sample map for
 * cross-links, or an occurrence name. Each of these data lookups can throw
 * EXNotReproducibleSnapshot when the data is not in the time line, while the type-category lookups
 * declare no checked exception. The snapshot reports whether it is open, can be closed, and keeps
 * IRepositorySnapshotListener instances in its listener manager.
 */
package com.velrevia.repository.interFace.dataaccess;

import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategory;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IRepositoryIterator_ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.transactions.exceptions.EXMissingCrossLinkTarget;

/**
 * Access to a repository snapshot. All objects retrieved from this snapshot are
 * to be treated as read only.
 * 
 */
public interface IRepositorySnapshotRO {

	public IRepositoryTypeManagerRO getTypeManager();
	
	public IRepositoryInterfaceRO getRepositoryInterface();
	 
	/**
	 * Sample that describes which snapshot this view represents.
	 */
	public IRepositoryObjectSample getSnapshotInformation();

	
	/**
	 * Usual starting point for navigating the object tree of this snapshot.
	 */
	public IRepositoryObject getRepositoryRootObject() throws EXNotReproducibleSnapshot;
	
	/**
	 * Finds the single object of the given type whose properties match the sample.
	 */
	public IRepositoryObject findRepositoryObject(IRepositoryObjectType objectType, IRepositoryPropertySetSample propertySetSamples) throws EXNotReproducibleSnapshot;

	// Additional variants to find objects in the repository (based on property type)
		
	public IRepositoryIterator_IRepositoryObject findAllObjectOfType(IRepositoryObjectType objectType) throws EXNotReproducibleSnapshot;
	
	/**
	 * Unlike the ID lookup below, the name lookup also takes a scope object in which the name is
	 * searched.
	 */
	public IRepositoryObject findObjectByNameProperty(IRepositoryPropertyType propertyType, IRepositoryData objectName, IRepositoryObject repositoryObjectScope) throws EXNotReproducibleSnapshot;
	public IRepositoryObject findObjectByIDProperty(IRepositoryPropertyType propertyType, IRepositoryData objectID) throws EXNotReproducibleSnapshot;

	// Get cross-link relations (based on relation type and a Map with all roles covered)
	public IRepositoryIterator_ICrossLinkRepositoryRelation findCrossLinkRelations(ICrossLinkRepositoryRelationType relationType, IMap_<IRepositoryRelationContributionRoleID,IRepositoryPropertySetSample> sampledPropertySetsOfRelationPartners) throws EXNotReproducibleSnapshot, EXMissingCrossLinkTarget;

	
	/**
	 * Finds one occurrence relation by its type, the sampled properties of the occurrenced object
	 * and the occurrence name.
	 */
	public IOccurrenceRepositoryRelation findOccurrenceRelation(IOccurrenceRepositoryRelationType relationType, IRepositoryPropertySetSample sampledPropertySetOfOccurrencedObject, String occurrenceName) throws EXNotReproducibleSnapshot;

	
	/**
	 * Lists every category that is available for the given object type in this snapshot.
	 */
	public IList_<IRepositoryObjectTypeCategory> getAllObjectTypeCategoriesForObjectType(IRepositoryObjectType objectType);

	public IRepositoryObjectTypeCategory getObjectTypeCategory(IRepositoryObjectTypeCategoryID objectTypeCategoryID);
			
	/**
	 * Registered listeners are notified about this snapshot, for example on disposal.
	 */
	public ListenerManager<IRepositorySnapshotListener> getListenerManager();

	public boolean isOpen();

	/**
	 * Ends the use of this snapshot. isOpen above reports the snapshot's open state.
	 */
	public void closeSnapshot();
}
