package com.velrevia.repository.interFace.importexport.imporT;

import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.importexport.IRepositorySnippetRO;
import com.velrevia.repository.interFace.importexport.ImportExportException;

/**
 * The agent for importing given <code>{@link IRepositorySnippetRO}</code>
 * into a repository
 */
public interface IImportAgent {
	/**
	 * The method for importing a given <code>{@link IRepositorySnippetRO}</code>
	 * into a repository.
	 * 
	 * @param repositorySnippet				the repository snippet to import 
	 * @param interpretationMessages		interpretation messages which 
	 * 										occurred during reading/checking of the
	 * 										repository snippet 
	 * @param importJobEditors				the list of import job editors
	 * @param repositoryMessageDisplay		the display to show repository messages
	 *  									which are necessary to show to the user
	 * @throws ImportExportException		if an error occurs
	 */
	void importRepositorySnippet(IRepositorySnippetRO repositorySnippet,
			IMessageSet interpretationMessages,
			java.util.List<IImportJobEditor> importJobEditors,
			IRepositoryMessageDisplay repositoryMessageDisplay) throws ImportExportException;
}
