/*
 * Import job editor that has the import job update its locks against the given repository snapshot
 * and then reports COMPLETED_NOMORECALLS.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.importexport.imporT.IImportJobEditor;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportJob;

public class AIJELockFetcher implements IImportJobEditor {

    @Override
	public ResultCode editImportJob(IImportJob importJob, IRepositorySnapshotRO repository, boolean executionMessagesOccurred) throws EXNotReproducibleSnapshot {
		// An EXNotReproducibleSnapshot thrown here propagates to the caller, and the method then
		// returns no result code.
		importJob.updateLocks(repository);
		return ResultCode.COMPLETED_NOMORECALLS;
    }

}
