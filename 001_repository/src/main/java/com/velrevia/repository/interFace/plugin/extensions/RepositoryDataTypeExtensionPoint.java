/*
 * Collects data type registrations from every IRepositoryDataTypeExtension contributed to the
 * plugin and indexes their data types by ID. storeCreatedObjects flattens all registrations into
 * one list and builds an ID-to-data-type map that keeps the first data type per ID and logs later
 * duplicates. Both results replace the fields together at the end of that method.
 */
package com.velrevia.repository.interFace.plugin.extensions;

import com.velrevia.lib.extensioning.ObjectExtensionPoint;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.plugin.VELREVIARepositoryInterfacePlugin;
import com.velrevia.repository.interFace.registration.type.IRepositoryDataTypeExtension;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;

public final class RepositoryDataTypeExtensionPoint extends ObjectExtensionPoint {

	private static final ILogger LOGGER = Logger.getLogger(RepositoryDataTypeExtensionPoint.class);
	
	private static final String EXTENSION_POINT_ID = "repositorydatatypeextension";

	private static final String CONFIG_ELEMENT_NAME = "repositorydatatypeextension";

	private static final String ATTRIBUTE_NAME = "repositorydatatypeextension";


	private static final Class<?> INSTANCE_CLASS = IRepositoryDataTypeExtension.class;


	private static RepositoryDataTypeExtensionPoint INSTANCE=null; 


	/**
	 * All registrations in extension order, duplicates included; null before storeCreatedObjects.
	 */
	private ICollection_<IRepositoryDataTypeRegistration> cachedRegistrations;

	/**
	 * First data type registered for each ID; null before storeCreatedObjects.
	 */
	private IMap_<IRepositoryDataTypeID, IRepositoryDataType> map_dataTypeID_dataType;


	private RepositoryDataTypeExtensionPoint() {

		super(
				VELREVIARepositoryInterfacePlugin.getDefault(), 
				EXTENSION_POINT_ID, 
				CONFIG_ELEMENT_NAME,
				ATTRIBUTE_NAME,
				RepositoryDataTypeExtensionPoint.INSTANCE_CLASS);
	}



	public static final synchronized RepositoryDataTypeExtensionPoint getInstance() {
		if (RepositoryDataTypeExtensionPoint.INSTANCE == null) {
			RepositoryDataTypeExtensionPoint.INSTANCE = new RepositoryDataTypeExtensionPoint();
		}

		return RepositoryDataTypeExtensionPoint.INSTANCE;
	}	



	@Override
	protected void storeCreatedObjects(ICollection_<Object> createdInstances) {

		ICollectionRW_<IRepositoryDataTypeRegistration> concreteInstances = new ArrayList_<IRepositoryDataTypeRegistration>();
		// Keys are hashed and compared with IS_EQUAL_DATA_TYPE_ID_HASHER, so two ID objects that
		// hasher treats as equal share one entry.
		IMapRW_<IRepositoryDataTypeID, IRepositoryDataType> map_dataTypeID_dataType_RW = new HashMap_<IRepositoryDataTypeID, IRepositoryDataType>(IRepositoryDataTypeID.IS_EQUAL_DATA_TYPE_ID_HASHER);
		
		for(IIterator_<Object> i = createdInstances.iterator();i.hasNext();){
			Object currentObject = i.next();
			// Any created object of another type throws ClassCastException, and because the fields
			// are set after the loop, the previous list and map stay in place.
			IRepositoryDataTypeExtension extension =  (IRepositoryDataTypeExtension)currentObject;
			ICollection_<IRepositoryDataTypeRegistration> registrations = extension.getRepositoryDataTypeRegistrations();
			// Every registration enters the list, even one whose ID is a duplicate and so never
			// enters the map.
			concreteInstances.addAll(registrations);
			
			for(IRepositoryDataTypeRegistration registration : registrations){
				IRepositoryDataType dataType = registration.getRepositoryDataType();
				IRepositoryDataTypeID dataTypeID = dataType.getRepositoryDataTypeID();
				// First registration wins: if extensions A then B both register ID x, x maps to
				// A's data type, B's is only logged, and both registrations remain in the list.
				if(map_dataTypeID_dataType_RW.getByKey(dataTypeID)==null){
					map_dataTypeID_dataType_RW.put(dataTypeID, dataType);
				} else {
					LOGGER.warn("Duplicate data type registration for id \""+dataTypeID.toCanonicalString()+"\".");
				}
			}
		}
		this.cachedRegistrations = concreteInstances;
		this.map_dataTypeID_dataType = map_dataTypeID_dataType_RW;	
	}

	
	public ICollection_<IRepositoryDataTypeRegistration> getRepositoryDataTypeRegistrations() {
		return this.cachedRegistrations;
	}	
	
	/**
	 * Throws NullPointerException if called before storeCreatedObjects has built the map.
	 */
	public IRepositoryDataType getRepositoryDataType(IRepositoryDataTypeID dataTypeID) {
		return map_dataTypeID_dataType.getByKey(dataTypeID);
	}
}
