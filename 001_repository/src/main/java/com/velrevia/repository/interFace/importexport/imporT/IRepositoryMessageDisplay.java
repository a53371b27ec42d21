package com.velrevia.repository.interFace.importexport.imporT;

/**
 * Messages occurring during running an import are displayed using this interface.
 */
public interface IRepositoryMessageDisplay {
	
	/**
	 * Called at most once per failed import attempt, with that attempt's messages.
	 */
	public void displayRepositoryMessages(com.velrevia.repository.interFace.exceptions.IMessageSet messageSet);

}
