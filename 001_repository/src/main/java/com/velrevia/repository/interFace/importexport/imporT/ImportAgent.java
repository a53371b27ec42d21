package com.velrevia.repository.interFace.importexport.imporT;

import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.Messages;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.dataaccess.RepositoryInterfaces;
import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.importexport.IRepositorySnippetRO;
import com.velrevia.repository.interFace.importexport.ImportExportException;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.ImportJob;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The class <code>ImportAgent</code> implements the default implementation of the
 * interfaces {@link IImportAgent}.
 * 
 * 
 */
public class ImportAgent implements IImportAgent {

	private final IRepositoryInterfaceRO repositoryInterface;

	/**
	 * The default constructor for instantiating a new import agent object.
	 * 
	 * @param repositoryInterface	the context repository interface object
	 */
	public ImportAgent(IRepositoryInterfaceRO repositoryInterface) {
		super();
		this.repositoryInterface = repositoryInterface;
	}

	/**
	 * This method does the main work of importing a repository snippet
	 * into a repository.
	 * 
	 * @param repositorySnippet		the repository snippet to import
	 * @param interpretationMessages	messages occurred during interpretation
	 * @param importJobEditors		the import job editors which do interactive changes on the
	 * 								automatically created job.
	 * @param messageDisplay 		the display to show repository messages to the user
	 * 								during importing.
	 * @throws ImportExportException	if an error occurs
	 */
	@Override
	public void importRepositorySnippet(
			IRepositorySnippetRO repositorySnippet,
			IMessageSet interpretationMessages,
			java.util.List<IImportJobEditor> importJobEditors,
			IRepositoryMessageDisplay messageDisplay
			) throws ImportExportException {
		// Runs before a snapshot is opened, so an unimportable snippet throws with nothing left to
		// close.
		ImportInterpreter.checkImportability(repositorySnippet);

		IRepositorySnapshotRO	repositorySnapshot;

		repositorySnapshot = RepositoryInterfaces.openCurrentSnapshot(repositoryInterface);

		// Stays null if job creation throws, so the finally block only disposes a job that exists.
		ImportJob importJob = null;

		try {			
			importJob = ImportInterpreter.createInitialImportJob(repositorySnippet, interpretationMessages, repositoryInterface);
			
			
			/* control loop: */
			
			boolean noConflicts = true;
			boolean abortImport = false;
			
			// A copy, so removing finished editors never changes the caller's list.
			java.util.List<IImportJobEditor> activeImportJobEditors = new ArrayList<>(importJobEditors);
			// A do-while, so even with no editors the job is checked and executed once. The loop
			// retries only while the attempt failed, nobody aborted, and some editor still wants
			// calls.
			do {
				Iterator<IImportJobEditor> importJobEditorIterator = activeImportJobEditors.iterator();
				while (importJobEditorIterator.hasNext()) {
					IImportJobEditor importJobEditor = importJobEditorIterator.next();
					// The flag is false on the first pass and true after a failed check, lock or
					// execution.
					IImportJobEditor.ResultCode resultCode = importJobEditor.editImportJob(importJob, repositorySnapshot, !noConflicts);
					if (IImportJobEditor.ResultCode.COMPLETED_NOMORECALLS == resultCode) {
						importJobEditorIterator.remove();
					} else if (IImportJobEditor.ResultCode.ABORTIMPORT== resultCode) {
						abortImport=true;
						// The remaining editors are skipped for this round, and no check or
						// execution follows.
						break;
					}
				}
				if (!abortImport) {
					IMessageSet messagesFromLockingOrExecution = null;
					{
						Tuple<Boolean, IMessageSet> noConflictsAndMessages = importJob.isExecutable(repositorySnapshot);
						noConflicts = noConflictsAndMessages.getT1();
						if (!noConflicts) {
							messagesFromLockingOrExecution = noConflictsAndMessages.getT2();
						}
					}
					// Each step runs only if the previous one succeeded, so the messages shown are
					// those of the first failing step.
					if (noConflicts) {
						importJob.updateLocks(repositorySnapshot);
						messagesFromLockingOrExecution = importJob.getLockMessages();
						noConflicts = messagesFromLockingOrExecution.isEmpty();
					}
					if (noConflicts) {
						messagesFromLockingOrExecution = importJob.execute(repositorySnapshot);
						noConflicts = messagesFromLockingOrExecution.isEmpty();
					}
					if (!noConflicts) {
						if (messageDisplay != null) {
							messageDisplay.displayRepositoryMessages(messagesFromLockingOrExecution);
						}
					}
				}
			} while (!noConflicts && !abortImport && !activeImportJobEditors.isEmpty());
			
			// An abort ends the import quietly. Only leftover conflicts with no editors remaining
			// raise an exception.
			if (!noConflicts) {
				if (!abortImport) {
					throw new ImportExportException(Messages
							.getString("ImportAgent.Error.NoMoreImportJobEditorsButStillConflicts.Message")); //$NON-NLS-1$
				}
			}
			
		} catch (EXNotReproducibleSnapshot eNRS) {
			throw new ImportExportException(Messages
					.getString("ImportAgent.Error.NotReproducibleSnapshot.Message"),
					eNRS); //$NON-NLS-1$
		} finally {
			// Runs on every path, including exceptions from editors or execution.
			repositorySnapshot.closeSnapshot();
			if (importJob != null) {
				importJob.dispose();
			}
		}
	}

}
