/*
 * Import job editor that sets the import target of the root objects of each imported object type,
 * choosing the target from a map keyed by object type. For each imported type, the most specific
 * super type found among the map's keys selects the map entry. When no key matches or the entry is
 * null, that type's root objects are left untouched. The marker value
 * DUMMYOBJECTREFERENCE_REPOSITORYROOTOBJECT stands for the snapshot's repository root object. That
 * root is looked up lazily, at most once per editImportJob call, and reused for every type mapped
 * to the marker.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic;

import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.RepositoryObjectTypes;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.importexport.imporT.IImportJobEditor;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportJob;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObjectType;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;

public class AIJETargetChooserForRootObjects implements IImportJobEditor {

	/**
	 * Marker recognised by identity in editImportJob; both getters return null, and it is swapped
	 * for a real root reference before any setImportTarget call.
	 */
	public final static IRepositoryObjectReference DUMMYOBJECTREFERENCE_REPOSITORYROOTOBJECT = new IRepositoryObjectReference(){

		@Override
		public IRepositoryObjectTypeID getObjectTypeID() {
			return null;
		}

		@Override
		public IRepositoryPropertySetSample getObjectID() {
			return null;
		}
		
	};
	
	/**
	 * Stored as passed in, not copied, so every editImportJob call reads the map's contents at
	 * that moment.
	 */
	private final IMap_<IRepositoryObjectTypeID, IRepositoryObjectReference> map_objectType_rootObject;

	public AIJETargetChooserForRootObjects(IMap_<IRepositoryObjectTypeID, IRepositoryObjectReference> map_objectType_rootObject){
		this.map_objectType_rootObject = map_objectType_rootObject;
	}
	
	@Override
	public ResultCode editImportJob(IImportJob importJob, IRepositorySnapshotRO repositorySnapshot, boolean executionMessagesOccurred) throws EXNotReproducibleSnapshot {		
		IRepositoryObjectReference repositoryRootObject = null;
		
		for(IImportedObjectType objectType : importJob.getImportedObjectTypes()){
			IRepositoryObjectTypeID mostSpecificSuperObjectType = RepositoryObjectTypes.findMostSpecificSuperObjectType(objectType.getObjectType(), map_objectType_rootObject.keySet());
			if(mostSpecificSuperObjectType != null){
				IRepositoryObjectReference targetObject = map_objectType_rootObject.getByKey(mostSpecificSuperObjectType);
				if(targetObject != null){	
					// Reference comparison: only the marker instance itself triggers the
					// substitution, not another reference with equal content.
					if(targetObject == DUMMYOBJECTREFERENCE_REPOSITORYROOTOBJECT){
						if(repositoryRootObject == null){
							// Resolved on first need and cached in the local, so jobs that never
							// map a type to the marker never read the root from the snapshot.
							repositoryRootObject = findRepositoryRootObject(repositorySnapshot);
						}
						targetObject = repositoryRootObject;
					}
					for(IImportedObject rootObject : objectType.getRootObjects()){
						rootObject.setImportTarget(targetObject);
					}
				}
			}
		}
		
		return IImportJobEditor.ResultCode.COMPLETED_NOMORECALLS;
	}

	private IRepositoryObjectReference findRepositoryRootObject(IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {
		IRepositoryObject repositoryRootObject_asRepositoryObject = repositorySnapshot.getRepositoryRootObject();
		
		// Wraps the snapshot's root object as a reference, the form setImportTarget takes.
		IRepositoryObjectReference roootObjectReference = new RepositoryObjectReference(repositoryRootObject_asRepositoryObject); 
		
		return roootObjectReference;
	}
	
}
