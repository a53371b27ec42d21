/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.resource;

/**
 * Checked, so callers must face a failing file, stream or other resource outside the JVM.
 */
public class JvmExternalResourceInteractionException extends Exception {

	private static final long serialVersionUID = 1L;


	public JvmExternalResourceInteractionException(final Throwable cause) {
		super(cause);
	}
}
