/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data;

/**
 * A property or child could not be added to a data element under assembly. Checked, because
 * the callers declare and catch it.
 */
public class EXDataAssemblingFailed extends Exception {

	private static final long serialVersionUID = 1L;

	public EXDataAssemblingFailed(final Throwable cause) {
		super(cause);
	}
}
