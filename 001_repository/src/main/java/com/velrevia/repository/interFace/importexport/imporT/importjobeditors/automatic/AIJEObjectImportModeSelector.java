package com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.importexport.imporT.IImportJobEditor;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportJob;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObjectType;

/**
 * This import job editor may be used to work out the import mode of objects that are to be imported.
 * The supported import modes are
 * <ul>
 * <li>merging (1): a matching (i.e. corresponding) object is found in the repository and a the import merges data into the existing object in the repository.
 * <li>adding new (2): a new object in the repository is created, for which no matching object may exist.
 * </ul>
 * The import mode selector operates on objects that are members of already determined context objects.
 * Members of determined context objects have to import in mode merge.
 * Hence, this editor does not consider them and they are left untouched.
 * <p>
 * The supported modes are:
 * <ul>
 * <li>EXECUTIONMODE_ADD_ALL: all objects get import mode addNew.
 * <li>EXECUTIONMODE_MERGE_IMPLICIT_MATCHING: 
 * objects that are marked for explicit import, get import mode addNew.
 * objects that are matched to an existing repository object, get import mode merge.
 * all other objects get import mode addNew.
 * <li>EXECUTIONMODE_MERGE_ALL_MATCHING: 
 * objects that are matched to an existing repository object, get import mode merge.
 * all other objects get import mode addNew.
 * </ul>
 *
 */
public class AIJEObjectImportModeSelector implements IImportJobEditor {

    public static enum  ExecutionMode {
        EXECUTIONMODE_ADD_ALL,
		EXECUTIONMODE_MERGE_IMPLICIT_MATCHING,
		EXECUTIONMODE_MERGE_ALL_MATCHING
	}

    /**
     * Fixed at construction. A null mode throws NullPointerException when the switch runs.
     */
    private final ExecutionMode executionMode;

    public AIJEObjectImportModeSelector(ExecutionMode executionMode) {
        this.executionMode = executionMode;
    }

    @Override
	public ResultCode editImportJob(IImportJob importJob, IRepositorySnapshotRO repository, boolean executionMessagesOccurred) throws EXNotReproducibleSnapshot {
		// Every imported object is visited and its import mode overwritten, whether or not it had
		// one before. Context objects are not visited.
		for( IImportedObjectType objectType : importJob.getImportedObjectTypes() ) {
			for( IImportedObject object : objectType.getObjects() ) {

				// import mode 1: add new, import mode 2: merge
				switch (executionMode) {
				case EXECUTIONMODE_ADD_ALL:
					object.setImportMode(1);
					break;
				case EXECUTIONMODE_MERGE_IMPLICIT_MATCHING:
				    // The explicit flag is tested before matching. So an explicitly exported
				    // object gets mode 1 even when a matching repository object exists.
				    if( object.isExplicitelyExportedObject() ) {
						object.setImportMode(1);
					} else if( object.getMatchingObject() != null ) {
						object.setImportMode(2);
					} else {
						object.setImportMode(1);
					}
					break;
				case EXECUTIONMODE_MERGE_ALL_MATCHING:
					if( object.getMatchingObject() != null ) {
						object.setImportMode(2);
					} else {
						object.setImportMode(1);
					}
					break;
				// Leaves the object's import mode unchanged.
				default:
					break;
				}
			}
		}
		return ResultCode.COMPLETED_NOMORECALLS;
    }
}
