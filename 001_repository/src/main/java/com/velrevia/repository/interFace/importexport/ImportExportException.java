/*
 * Checked exception for import and export failures; its four constructors pass message and cause
 * straight to Exception.
 */
package com.velrevia.repository.interFace.importexport;

public class ImportExportException extends Exception{

	public ImportExportException() {
		super();
	}

	public ImportExportException(String message, Throwable cause) {
		super(message, cause);
	}

	public ImportExportException(String message) {
		super(message);
	}

	public ImportExportException(Throwable cause) {
		super(cause);
	} 
	
	

	
	
	
}
