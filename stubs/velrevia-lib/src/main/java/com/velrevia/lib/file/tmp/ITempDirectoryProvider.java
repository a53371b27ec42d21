/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.file.tmp;

public interface ITempDirectoryProvider {

	/**
	 * A fresh directory, given as the provider of files in it; null when it cannot be created.
	 */
	ITempFileProvider createTemporaryDirectory();
}
