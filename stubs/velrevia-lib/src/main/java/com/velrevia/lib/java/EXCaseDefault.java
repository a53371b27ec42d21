/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java;

/**
 * Thrown by the default branch of a case distinction that should never be reached. Checked, since
 * callers declare and catch it.
 */
public class EXCaseDefault extends Exception {

	private static final long serialVersionUID = 1L;


	public EXCaseDefault() {
		super("unexpected case");
	}
}
