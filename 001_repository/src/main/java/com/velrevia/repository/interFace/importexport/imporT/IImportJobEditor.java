package com.velrevia.repository.interFace.importexport.imporT;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportJob;

/**
 * imports jobs editor for the import job agent 
 * 
 * */
public interface IImportJobEditor {

	/**
	 * The method for editing a given import job.
	 * 
	 * @param importJob								the import job
	 * @param repositorySnapshotRO					the repository snapshot which can be used to
	 * 												check the current repository state
	 * 												to complete the import job
	 * @param importJobWasExecutedButFailed			indicates, whether the import job was tried to be
	 * 												executed but repository messages occurred instead.
	 * @return										a result object for instructing the import job agent
	 * @throws EXNotReproducibleSnapshot			if an error occurs
	 */
	ResultCode editImportJob( 
			IImportJob					importJob,
			IRepositorySnapshotRO		repositorySnapshotRO,
			boolean						importJobWasExecutedButFailed
		) throws EXNotReproducibleSnapshot;
	
	/**
	 * The three result codes return values for the method
	 * <code>{@link IImportJobEditor#editImportJob(IImportJob, IRepositorySnapshotRO, boolean)}</code>.
	 */
	public enum ResultCode {
		/** The editor is completely done, it can and should be removed from the 
		 * <code>{@link com.velrevia.repository.interFace.importexport.imporT.IImportAgent#importRepositorySnippet(IRepositorySnippetRO, IMessageSet, List, IRepositoryMessageDisplay)}</code>
		 * call parameter list
		 */
		COMPLETED_NOMORECALLS,
	
		/**
		 * The editor has done its work to a safe extent, but wants to be called again later.
		 * @see IImportJobEditor#editImportJob
		 */
		COMPLETED_CALLAGAIN,
	
		/** The editor wants to abort the import process */
		ABORTIMPORT;
	}	
}
