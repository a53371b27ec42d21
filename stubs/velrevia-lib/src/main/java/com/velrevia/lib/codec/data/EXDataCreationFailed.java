/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data;

/**
 * A data element could not be created from its parts or from its typed value. Checked, because
 * the callers declare and catch it.
 */
public class EXDataCreationFailed extends Exception {

	private static final long serialVersionUID = 1L;

	public EXDataCreationFailed(final Throwable cause) {
		super(cause);
	}
}
