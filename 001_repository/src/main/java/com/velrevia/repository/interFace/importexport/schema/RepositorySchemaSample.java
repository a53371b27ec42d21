/*
 * Indexes object type samples by object type ID in one map that is fixed after construction. It is
 * built either from a type manager, which yields a new RepositoryObjectTypeSample for each object
 * type it lists, or from existing samples. getConcreteObjectTypeIDs returns the map's key set and
 * getObjectTypeSample looks up one entry.
 */
package com.velrevia.repository.interFace.importexport.schema;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public class RepositorySchemaSample implements IRepositorySchemaSampleRO {
	
	private final IMap_<IRepositoryObjectTypeID, IRepositoryObjectTypeSampleRO> map_objectTypeID_objectTypeSample;
	
	public RepositorySchemaSample(IRepositoryTypeManagerRO typeManager) {
		// By default, types that cannot be instantiated are left out.
		this(typeManager, false);
	}
	
	public RepositorySchemaSample(IRepositoryTypeManagerRO typeManager, boolean includeNonInstanciableTypes) {
		IMapRW_<IRepositoryObjectTypeID, IRepositoryObjectTypeSampleRO> map_objectTypeID_objectTypeSample_RW = new HashMap_<IRepositoryObjectTypeID, IRepositoryObjectTypeSampleRO>(IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
		
		for (IRepositoryObjectType objectType : typeManager.getAllObjectTypes()) {
			// Example: if the manager lists Base, which cannot be instantiated, and Doc, the
			// default keeps only Doc. Setting includeNonInstanciableTypes to true keeps both, so
			// getConcreteObjectTypeIDs then returns non-instantiable types too.
			if(!includeNonInstanciableTypes && !objectType.canBeInstanciated()) {
				continue;
			}
			map_objectTypeID_objectTypeSample_RW.put(objectType.getRepositoryObjectTypeID(), new RepositoryObjectTypeSample(objectType));
		}
		
		this.map_objectTypeID_objectTypeSample = map_objectTypeID_objectTypeSample_RW;
	}
	
	/**
	 * DTRepositorySchemaSample's DataFactory uses this to rebuild a schema sample from decoded
	 * object type samples, each keyed by its own ID.
	 */
	public RepositorySchemaSample(ICollection_<IRepositoryObjectTypeSampleRO> objectTypeSamples) {
		IMapRW_<IRepositoryObjectTypeID, IRepositoryObjectTypeSampleRO> map_objectTypeID_objectTypeSample_RW = new HashMap_<IRepositoryObjectTypeID, IRepositoryObjectTypeSampleRO>(IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
		
		for (IRepositoryObjectTypeSampleRO objectTypeSample : objectTypeSamples) {
			map_objectTypeID_objectTypeSample_RW.put(objectTypeSample.getRepositoryObjectTypeID(), objectTypeSample);
		}
		
		this.map_objectTypeID_objectTypeSample = map_objectTypeID_objectTypeSample_RW;
	}
	
	public ICollection_<IRepositoryObjectTypeID> getConcreteObjectTypeIDs() {
		return map_objectTypeID_objectTypeSample.keySet();
	}
	
	public IRepositoryObjectTypeSampleRO getObjectTypeSample(IRepositoryObjectTypeID objectTypeID) {
		return map_objectTypeID_objectTypeSample.getByKey(objectTypeID);
	}

}
