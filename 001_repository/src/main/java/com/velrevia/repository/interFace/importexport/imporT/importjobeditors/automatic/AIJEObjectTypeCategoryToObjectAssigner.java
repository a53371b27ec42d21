/*
 * Import job editor that sets, for each object of each imported object type that passes an
 * optional type filter, the to-be repository object type category to the category matched for the
 * object's imported category. editImportJob passes the job's imported object types to
 * handleObjectTypes. That method applies the filter and hands each accepted type to
 * handleObjectType, which updates that type's objects. The editor then reports that it is complete
 * and needs no further calls.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.RepositoryObjectTypes;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.importexport.imporT.IImportJobEditor;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportJob;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObjectType;

import java.util.Collection;

public class AIJEObjectTypeCategoryToObjectAssigner implements IImportJobEditor {

	/**
	 * Built with the object type ID equality hasher, so membership follows that hasher rather than
	 * the set elements' own equals.
	 */
	private final ISet_<IRepositoryObjectTypeID> objectTypesToBeConsidered; // if null, check all


	public AIJEObjectTypeCategoryToObjectAssigner(){
		this.objectTypesToBeConsidered = null;
	}
	
	public AIJEObjectTypeCategoryToObjectAssigner(Collection<IRepositoryObjectTypeID> objectTypesToBeConsidered){
		this.objectTypesToBeConsidered = new HashSet_<IRepositoryObjectTypeID>(objectTypesToBeConsidered, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
	}
	
	
	@Override
	public ResultCode editImportJob(IImportJob importJob, IRepositorySnapshotRO repositorySnapshot, boolean executionMessagesOccurred) throws EXNotReproducibleSnapshot {		
		handleObjectTypes(importJob.getImportedObjectTypes());
		
		return IImportJobEditor.ResultCode.COMPLETED_NOMORECALLS;
	}

	private void handleObjectTypes(Collection<? extends IImportedObjectType> objectTypes) throws EXNotReproducibleSnapshot {
		for(IImportedObjectType objectType : objectTypes){
			// Only whether findMostSpecificSuperObjectType returns non-null matters here; the
			// matched super type itself is discarded.
			if(objectTypesToBeConsidered == null || RepositoryObjectTypes.findMostSpecificSuperObjectType(objectType.getObjectType(), objectTypesToBeConsidered) != null){
				handleObjectType(objectType);
			}
		}		
		
		
	}

	private static void handleObjectType(IImportedObjectType objectType) throws EXNotReproducibleSnapshot {
		for(IImportedObject object : objectType.getObjects()){
			// An object without an imported category gets null, replacing whatever to-be category
			// it had before this editor ran.
			object.setToBeRepositoryObjectTypeCategory(object.getImportedObjectTypeCategory() != null ? object.getImportedObjectTypeCategory().getMatchingObjectTypeCategoryID() : null);
		}
	}	
}
