package com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.RepositoryObjectTypes;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.importexport.imporT.IImportJobEditor;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.ContextObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.ImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportJob;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IObjectType;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;

import java.util.Collection;

/**
 * This import job editor may be used to
 * <ul>
 * <li> search objects in the repository that have the same value in the ID property as the imported objects.
 * </ul>
 * <p>
 * There are different modes:
 * <ul>
 * <li> search for objects only of the specified type
 * <li> specify the ID property type to be used for the comparison
 * </ul>
 *
 */
public class AIJEObjectRecogniserByID implements IImportJobEditor {

    private final boolean forImportedObjects;
    private final boolean forContextObjects;
    /**
     * Null means every object type in the job is searched. Otherwise a type is handled only when
     * findMostSpecificSuperObjectType finds an entry for it in this set.
     */
    private final ISet_<IRepositoryObjectTypeID> objectTypesToBeConsidered;

    /**
     * Set only by the single-type constructor. Being non-null also selects the prebuilt
     * ID-to-object map instead of per-object lookups.
     */
    private final IRepositoryPropertyTypeID idPropertyType;
	
    /**
     * @param forImportedObjects determines whether to search for repository objects that correspond to imported objects
     * @param forContextObjects determines whether to search for repository objects that correspond to context objects
     */
	public AIJEObjectRecogniserByID(boolean forImportedObjects, boolean forContextObjects) {
    	super();
    	this.forImportedObjects = forImportedObjects;
    	this.forContextObjects = forContextObjects;

    	objectTypesToBeConsidered = null;
    	idPropertyType = null;
    }

	/**
	 * @param objectTypesToBeConsidered search mode, more than one object type
	 * @param forImportedObjects determines whether to search for repository objects that correspond to imported objects
	 * @param forContextObjects determines whether to search for repository objects that correspond to context objects
	 */
	public AIJEObjectRecogniserByID(Collection<IRepositoryObjectTypeID> objectTypesToBeConsidered, boolean forImportedObjects, boolean forContextObjects) {
    	super();
    	this.forImportedObjects = forImportedObjects;
    	this.forContextObjects = forContextObjects;

    	// The set compares entries with the object-type-ID hasher, so membership depends on type
    	// ID equality, not object identity.
    	this.objectTypesToBeConsidered = new HashSet_<IRepositoryObjectTypeID>(objectTypesToBeConsidered, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
    	idPropertyType = null;
    }

	/**
	 * @param objectTypeToBeConsidered search mode, one object type
	 * @param idPropertyType the ID property type or <code>null</code> if the ID property type
	 *            of the object type should be determined and used
	 * @param forImportedObjects determines whether to search for repository objects that correspond to imported objects
	 * @param forContextObjects determines whether to search for repository objects that correspond to context objects
	 */
	public AIJEObjectRecogniserByID(IRepositoryObjectTypeID objectTypeToBeConsidered, IRepositoryPropertyTypeID idPropertyType, boolean forImportedObjects, boolean forContextObjects) {
    	super();
    	this.forImportedObjects = forImportedObjects;
    	this.forContextObjects = forContextObjects;

    	objectTypesToBeConsidered = new HashSet_<IRepositoryObjectTypeID>(objectTypeToBeConsidered, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
    	this.idPropertyType = idPropertyType;
    }



    @Override
	public ResultCode editImportJob(IImportJob importJob, IRepositorySnapshotRO repository, boolean executionMessagesOccurred) throws EXNotReproducibleSnapshot {
        if( forImportedObjects ) {
        	handleObjectTypes( importJob.getImportedObjectTypes(), repository);
        }
        if( forContextObjects ) {
        	handleObjectTypes( importJob.getContextObjectTypes(), repository);
        }
        return ResultCode.COMPLETED_NOMORECALLS;
    }
    
    private void handleObjectTypes(Collection<? extends IObjectType> objectTypes, IRepositorySnapshotRO repository) throws EXNotReproducibleSnapshot {
		for( IObjectType objectType : objectTypes) {
			if( objectTypesToBeConsidered != null) {	
				if( RepositoryObjectTypes.findMostSpecificSuperObjectType(objectType.getObjectType(), objectTypesToBeConsidered) == null ) {
					continue;
				}
			}
			handleObjectType(objectType, repository);
		}
    }
    
    private void handleObjectType(IObjectType objectType, IRepositorySnapshotRO repository) throws EXNotReproducibleSnapshot {
		IRepositoryObjectType objectTypeDefinition = objectType.getObjectType();
		
		IRepositoryPropertyTypeID effectiveIdPropertyTypeID = idPropertyType;
		// When the given ID property type is not part of this object type, the type is skipped
		// entirely. It does not fall back to the type's own ID property.
		if( effectiveIdPropertyTypeID != null ) {	// search mode, one object type
			if( objectTypeDefinition.findAttributeSetType(effectiveIdPropertyTypeID) == null ) {
				effectiveIdPropertyTypeID = null;
			}
		} else {
			effectiveIdPropertyTypeID = RepositoryObjectTypes.findIDPropertyTypeID(objectTypeDefinition);
		}
		
		if( effectiveIdPropertyTypeID != null ) {
			IMap_<IRepositoryData, IRepositoryObjectReference> map_id_object = null;
			
			// Tests the configured field, not the effective one. With a fixed ID property, all
			// objects of the type are scanned once into a map. Otherwise each object is looked up
			// separately.
			if( idPropertyType != null ) {	// search mode, one object type
				map_id_object = createIDToObjectMapping( objectTypeDefinition, effectiveIdPropertyTypeID, repository);
			}
			
			IRepositoryAttributeSetType attributeSetType = objectTypeDefinition.findAttributeSetType(effectiveIdPropertyTypeID);
			IRepositoryPropertyType effectiveIdPropertyType = attributeSetType.findPropertyType(effectiveIdPropertyTypeID);

			
			for(IObject object: objectType.getObjects() ) {
				// if object has id set, try to find object with same id in repository
				IRepositoryData idPropertyValue = getIDPropertyValue( object, effectiveIdPropertyType);
				// Objects without an ID value are skipped and keep any match they had.
				if( idPropertyValue != null) {
					IRepositoryObjectReference matchingObject = getMatchingObjectForIDValue(idPropertyValue, effectiveIdPropertyType, objectTypeDefinition.getRepositoryObjectTypeID(), map_id_object, repository);
					
					if( matchingObject != null) {
						object.setMatchingObject(matchingObject);
					}
				}
			}
		}
    }
    
    private static IRepositoryData getIDPropertyValue(IObject object, IRepositoryPropertyType effectiveIdPropertyType) {
    	IRepositoryData idPropertyValue;
		// Imported objects supply their imported value; context objects supply the value from
		// their property set sample. Any other IObject kind yields null and gets no match.
		if( object instanceof ImportedObject) {
			 idPropertyValue = ((ImportedObject) object).getProperty(effectiveIdPropertyType.getRepositoryPropertyTypeID()).getImportedValue();
		} else if( object instanceof ContextObject) {
			IRepositoryPropertySetSample propertySetSample = ((ContextObject) object).getObjectSample().getPropertySetSample();
			idPropertyValue = propertySetSample.getPropertySample(effectiveIdPropertyType.getRepositoryPropertyTypeID()).getValue();
		} else {
			idPropertyValue = null;
		}
		return idPropertyValue;
    }

    private static IRepositoryObjectReference getMatchingObjectForIDValue(IRepositoryData idPropertyValue, IRepositoryPropertyType idPropertyType, IRepositoryObjectTypeID requiredObjectType, IMap_<IRepositoryData, IRepositoryObjectReference> map_id_object, IRepositorySnapshotRO repository) throws EXNotReproducibleSnapshot {
    	if( map_id_object == null ) {
    		IRepositoryObject matchingObject = repository.findObjectByIDProperty(idPropertyType, idPropertyValue);
    		if( matchingObject != null ) {
    			// Only an exact object type ID match counts. A found object of any other type ID
    			// gives no match.
    			if( IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(requiredObjectType, matchingObject.getObjectType().getRepositoryObjectTypeID())) {
    				return new RepositoryObjectReference(matchingObject);
    			} else {
    				return null;
    			}
    		} else {
    			return null;
    		}
    	} else {
    		// The map holds only objects returned for this object type, so no further type check
    		// is made here.
    		return map_id_object.getByKey(idPropertyValue);
    	}
    }
    
    private static IMap_<IRepositoryData, IRepositoryObjectReference> createIDToObjectMapping(IRepositoryObjectType objectType, IRepositoryPropertyTypeID idPropertyTypeID, IRepositorySnapshotRO repository) throws EXNotReproducibleSnapshot {
		IRepositoryAttributeSetType attributeSetType = objectType.findAttributeSetType(idPropertyTypeID);
		IRepositoryPropertyType propertyType = attributeSetType.findPropertyType(idPropertyTypeID);
		
		
		final IRepositoryDataType propertyDataType = propertyType.getDataType();
		// Keys are compared with the property data type's own comparator and hasher. So ID values
		// count as equal when the data type says so, not by Java equals.
		final IMapRW_<IRepositoryData, IRepositoryObjectReference> map_id_object = new HashMap_<IRepositoryData, IRepositoryObjectReference>( new IHasher_<IRepositoryData>() {
			
			@Override
			public boolean isEqual(IRepositoryData object1, IRepositoryData object2) {
				return propertyDataType.getEqualComparator().isEqual(object1, object2);
			}
			
			@Override
			public int getHashCode(IRepositoryData object) {
				return propertyDataType.getHasher().getHashCode(object);
			}
		});
		
		
		// Scans every object of the type. Each object must carry the ID attribute set, since a
		// missing one throws NullPointerException on getProperty.
		IRepositoryIterator_IRepositoryObject objectIterator = repository.findAllObjectOfType(objectType);
		while( objectIterator.hasNext() ) {
    		IRepositoryObject object = objectIterator.nextIRepositoryObject();
    		IRepositoryAttributeSet attributeSet = object.getAttributeSet(attributeSetType);
			IRepositoryProperty property = attributeSet.getProperty(propertyType);
			map_id_object.put(property.getValue(), new RepositoryObjectReference(object) );
		}
    	
		return map_id_object;
    }

}
