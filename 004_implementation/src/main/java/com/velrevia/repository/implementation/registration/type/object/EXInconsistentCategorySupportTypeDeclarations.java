/*
 * Checked exception that passes a caller-supplied message straight to Exception.
 */
package com.velrevia.repository.implementation.registration.type.object;

public class EXInconsistentCategorySupportTypeDeclarations extends Exception {

	public EXInconsistentCategorySupportTypeDeclarations(String message) {
		super(message);
	}
	
}
