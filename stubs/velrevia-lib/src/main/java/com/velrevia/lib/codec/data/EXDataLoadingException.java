/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data;

/**
 * Loading a flag, property or child failed. The plug-ins only receive it, in the factories'
 * isErroneousFlagOrPropertyOrChildToIgnore, and never construct it.
 */
public class EXDataLoadingException extends Exception {

	private static final long serialVersionUID = 1L;

	public EXDataLoadingException(final Throwable cause) {
		super(cause);
	}
}
