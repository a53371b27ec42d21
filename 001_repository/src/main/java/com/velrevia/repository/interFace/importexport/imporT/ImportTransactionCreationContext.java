/*
 * Collects the pieces of one import transaction and then builds it. The add methods put deletions,
 * creations, property and category changes and occurrence relation changes into private
 * collections, while addToMergeList only records merge candidates grouped by the existing object
 * they match. validate then applies each target that has exactly one candidate to those
 * collections, and it reports each target with several candidates as an EXInvalidObjectMerge
 * message. createTransaction wraps the collections in an RSAComplexGenericModification, so
 * validate has to run first or merged properties, categories and occurrences are left out.
 */
package com.velrevia.repository.interFace.importexport.imporT;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.exceptions.MessageSet;
import com.velrevia.repository.interFace.importexport.exceptions.EXInvalidObjectMerge;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IImportedObjectRO;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RSAComplexGenericModification;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RepositoryObjectSampleWithParentObjectReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;

import java.util.ArrayList;
import java.util.Iterator;

public class ImportTransactionCreationContext {

	
	public ImportTransactionCreationContext() {
		/* empty constructor */
	}

	/**
	 * Relations to delete are kept in a set matched by REFERENCING_EQUAL_RELATIONS_HASHER, so
	 * adding a reference equal to one already held does not add a second entry; relationsToCreate
	 * works the same way with its own hasher.
	 */
	private final ISetRW_<ICrossLinkRepositoryRelationReference> relationsToDelete = new HashSet_<ICrossLinkRepositoryRelationReference>(ICrossLinkRepositoryRelationReference.REFERENCING_EQUAL_RELATIONS_HASHER);
	/**
	 * Objects to create keep insertion order and duplicates, each paired with the parent reference
	 * given to addObjectToCreate.
	 */
	private final IListRW_<RepositoryObjectSampleWithParentObjectReference> objectsToCreate = new ArrayList_<RepositoryObjectSampleWithParentObjectReference>();
	private final ISetRW_<ICrossLinkRepositoryRelationSample> relationsToCreate = new HashSet_<ICrossLinkRepositoryRelationSample>(ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);
	/**
	 * Keyed by property reference: a later entry for the same property replaces the earlier
	 * sample, including entries that validate puts from merges.
	 */
	private final IMapRW_<IRepositoryPropertyReference, IRepositoryPropertySample> propertiesToModify = new HashMap_<IRepositoryPropertyReference, IRepositoryPropertySample>(IRepositoryPropertyReference.REFERENCES_EQUAL_PROPERTY_HASHER);
	/**
	 * Category changes and occurrence relation deletions and creations are plain lists, so the
	 * same entry added twice is kept twice.
	 */
	private final java.util.Collection<Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID>> objectTypeCategoriesToModify = new ArrayList<Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID>>();
	private final ICollectionRW_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete = new ArrayList_<IOccurrenceRepositoryRelationReference>();
	private final ICollectionRW_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToCreate = new ArrayList_<IOccurrenceRepositoryRelationSample>();
	/**
	 * Maps each existing object that an import matches to every merge candidate recorded for it;
	 * each list holds at least one element, because addToMergeList creates a list only when it
	 * also adds to it.
	 */
	private final IMapRW_<IRepositoryObjectReference, IListRW_<MergeObject> > existingTargetObject2MergeObjects = new HashMap_<IRepositoryObjectReference, IListRW_<MergeObject> >(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);

	public void addRelationToDelete(ICrossLinkRepositoryRelationReference relationToDelete) {
		relationsToDelete.add(relationToDelete);
	}

	public void addObjectToCreate(IRepositoryObjectSample objectToCreate, IRepositoryObjectReference parent) {
		objectsToCreate.add(new RepositoryObjectSampleWithParentObjectReference(objectToCreate, parent));
	}

	public void addRelationToCreate(ICrossLinkRepositoryRelationSample relationToCreate) {
		relationsToCreate.add(relationToCreate);
	}

	/**
	 * Goes through put, so calling this twice for one property keeps only the second sample.
	 */
	public void addPropertyToModify(IRepositoryPropertyReference propertyToModify, IRepositoryPropertySample newProperty) {
		propertiesToModify.put(propertyToModify,newProperty);
	}

	public void addObjectTypeCategoryToModify(IRepositoryObjectReference objectToModify, IRepositoryObjectTypeCategoryID newCategoryID) {
		objectTypeCategoriesToModify.add(new Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID>(objectToModify, newCategoryID));
	}

	public void addOccurrenceRelationToDelete(IOccurrenceRepositoryRelationReference occRelationToDelete) {
		occurrenceRelationsToDelete.add(occRelationToDelete);
	}
	
	/**
	 * Appends every element of the given collection; validate uses this for the occurrence
	 * deletions of a single merge.
	 */
	public void addOccurrenceRelationsToDelete(ICollection_<IOccurrenceRepositoryRelationReference> occRelationsToDelete) {
		occurrenceRelationsToDelete.addAll(occRelationsToDelete);
	}

	public void addOccurrenceRelationToCreate(IOccurrenceRepositoryRelationSample occRelationToCreate) {
		occurrenceRelationsToCreate.add(occRelationToCreate);
	}
	
	public void addOccurrenceRelationsToCreate(ICollection_<IOccurrenceRepositoryRelationSample> occRelationsToCreate) {
		occurrenceRelationsToCreate.addAll(occRelationsToCreate);
	}
		
	public void addToMergeList(IRepositoryObjectReference existingTargetObject, 
							   IImportedObjectRO objectToMerge,
							   Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID> objectTypeCategoryToMerge,
							   IMapRW_<IRepositoryPropertyReference, IRepositoryPropertySample> propertiesToMerge,
							   ICollection_<IOccurrenceRepositoryRelationSample> occurrencesToCreate,
							   ICollection_<IOccurrenceRepositoryRelationReference> occurrencesToDelete) {
		// Gets or creates the candidate list for this target; the map's hasher decides which
		// references count as the same target. Each call appends a new MergeObject without
		// checking for duplicates, so importing objects A and B that both match existing object X
		// leaves X with a list of two, which validate reports as an error. Nothing is applied to
		// the transaction collections here.
		IListRW_<MergeObject> mergedObjects = existingTargetObject2MergeObjects.getByKey(existingTargetObject);
		if (mergedObjects == null) {
			mergedObjects = new ArrayList_<MergeObject>();
			existingTargetObject2MergeObjects.put(existingTargetObject, mergedObjects);
		}
		MergeObject mergedObject = new MergeObject(objectToMerge, objectTypeCategoryToMerge, propertiesToMerge, occurrencesToCreate, occurrencesToDelete);
		mergedObjects.add(mergedObject);
	}		

	/**
	 * This method does the post processing for all merged objects:
	 * It collects the modifications to merge all properties of an existing object.
	 * If there happen to be merged objects which are distinct but refer to 
	 * the same existing target object than an object merge exception is 
	 * added to the list of other messages.
	 * 
	 * @param repositorySnapshot the current repository snapshot
	 * @param messages		list of import/export messages
	 * @throws EXNotReproducibleSnapshot
	 */
	public void validate(IRepositorySnapshotRO repositorySnapshot, MessageSet messages) throws EXNotReproducibleSnapshot {
		// The iterator is raw, so each entry is cast back to its key and list types on the next
		// line.
		for(Iterator iterator = existingTargetObject2MergeObjects.iterator(); iterator.hasNext();){
			IEntry_<? extends IRepositoryObjectReference, ? extends IListRW_<MergeObject> > mergeOperation = (IEntry_<? extends IRepositoryObjectReference, ? extends IListRW_<MergeObject> >) iterator.next();
			IListRW_<MergeObject> mergeObjects = mergeOperation.getValue();
			// Example: candidates A and B for existing object X give size 2, so one
			// EXInvalidObjectMerge listing references to A and B is added, and none of their
			// property, category or occurrence changes are applied.
			if(mergeObjects.size()>1){
				IRepositoryObjectReference matchingObject = mergeOperation.getKey();
				//Create error message when trying to merge a object, which will create more than one object for the matching object id.			
				IRepositoryObjectType objectType = repositorySnapshot.getTypeManager().getObjectType(matchingObject.getObjectTypeID());
				IRepositoryObjectSample existingTargetObject = repositorySnapshot.findRepositoryObject(
						objectType, matchingObject.getObjectID()).sample();
				java.util.Collection<IRepositoryObjectReference> objectReferences = new java.util.ArrayList<IRepositoryObjectReference>();
				for (Iterator<MergeObject> iterator2 = mergeObjects.iterator(); iterator2.hasNext();) {
					MergeObject mergeObject = iterator2.next();
					// Builds a reference for each imported candidate from its object type ID and
					// object ID, so the message names every candidate.
					IRepositoryObjectReference objectReference = new RepositoryObjectReference(
							mergeObject.getImportedObject().getObjectType().getObjectType().getRepositoryObjectTypeID(),
							mergeObject.getImportedObject().getObjectID());
					objectReferences.add(objectReference);
				}
				EXInvalidObjectMerge exception = new EXInvalidObjectMerge(objectReferences, existingTargetObject);
				messages.add(exception);
			}else{
				// Here the list has exactly one element, since lists are never left empty; its
				// properties go in through putAll, overriding any sample added for the same
				// property by addPropertyToModify.
				MergeObject mergedObject = mergeObjects.iterator().next();
				/*
				 * Build up transaction for properties to 
				 * be modified due to object merge 
				 */
				propertiesToModify.putAll(mergedObject.getPropertiesToMerge());
				
				// Only a non-null tuple is added, so a merge never puts a null entry into the
				// category list.
				if ( mergedObject.getObjectTypeCategoryToMerge() != null ) {
					objectTypeCategoriesToModify.add( mergedObject.getObjectTypeCategoryToMerge() );
				}
				
				// Occurrence changes are appended, so running validate a second time would append
				// them, and the category tuple, again.
				addOccurrenceRelationsToCreate(mergedObject.getOccurrencesToCreate());
				addOccurrenceRelationsToDelete(mergedObject.getOccurrencesToDelete());
			}
			
		}
		
	}

	/**
	 * Passes the context's own collection objects and null for the objects-to-add-to-folder
	 * argument; call validate first, because merges reach these collections only there.
	 */
	public RSAComplexGenericModification createTransaction() {
		RSAComplexGenericModification importTransaction = new RSAComplexGenericModification(
				relationsToDelete, 
				/* objectsToAddToFolder */ null, 
				objectsToCreate,
				relationsToCreate,
				objectTypeCategoriesToModify,
				propertiesToModify,
				occurrenceRelationsToDelete,
				occurrenceRelationsToCreate
				);
		return importTransaction;
	}
	
	/**
	 * This class holds all necessary properties of an merged object which will
	 * be used afterwards during creation of the import transaction.
	 * The objectTypeCategoryToMerge Tuple may be null for elements
	 * which do not have categories at all. Those elements
	 * do not need to be considered during the update of the category
	 * of the merge object
	 */
	private class MergeObject {
		private final IImportedObjectRO importedObject;
		private final Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID> objectTypeCategoryToMerge;
		private final IMapRW_<IRepositoryPropertyReference, IRepositoryPropertySample> propertiesToMerge;
		private final ICollection_<IOccurrenceRepositoryRelationSample> occurrencesToCreate;
		private final ICollection_<IOccurrenceRepositoryRelationReference> occurrencesToDelete;
		
		/**
		 * Stores the given references as they are, without copying, so later changes to the passed
		 * map or collections show through to validate.
		 */
		public MergeObject(IImportedObjectRO importedObject,
						   Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID> objectTypeCategoryToMerge,
						   IMapRW_<IRepositoryPropertyReference, IRepositoryPropertySample> propertiesToMerge,
						   ICollection_<IOccurrenceRepositoryRelationSample> occurrencesToCreate,
						   ICollection_<IOccurrenceRepositoryRelationReference> occurrencesToDelete) {
			this.importedObject = importedObject;
			this.objectTypeCategoryToMerge = objectTypeCategoryToMerge;
			this.propertiesToMerge = propertiesToMerge;
			this.occurrencesToCreate = occurrencesToCreate;
			this.occurrencesToDelete = occurrencesToDelete;
		}
		public IImportedObjectRO getImportedObject() {
			return importedObject;
		}
		public Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID> getObjectTypeCategoryToMerge() {
			return objectTypeCategoryToMerge;
		}
		public IMapRW_<IRepositoryPropertyReference, IRepositoryPropertySample> getPropertiesToMerge() {
			return propertiesToMerge;
		}
		public ICollection_<IOccurrenceRepositoryRelationSample> getOccurrencesToCreate() {
			return occurrencesToCreate;
		}
		public ICollection_<IOccurrenceRepositoryRelationReference> getOccurrencesToDelete() {
			return occurrencesToDelete;
		}
	}
	
}
