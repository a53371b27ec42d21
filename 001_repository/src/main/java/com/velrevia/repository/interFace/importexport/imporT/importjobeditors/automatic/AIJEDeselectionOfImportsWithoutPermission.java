/*
 * Import job editor whose edit step leaves the job unchanged and reports COMPLETED_NOMORECALLS,
 * ignoring both the repository snapshot and the executionMessagesOccurred flag.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic;

import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.importexport.imporT.IImportJobEditor;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportJob;

public class AIJEDeselectionOfImportsWithoutPermission implements IImportJobEditor {

    @Override
	public ResultCode editImportJob(IImportJob importJob, IRepositorySnapshotRO repository, boolean executionMessagesOccurred) {
		return ResultCode.COMPLETED_NOMORECALLS;
    }

}
