/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.file.tmp;

import java.io.File;

public interface ITempFileProvider {

	/**
	 * A new, empty file that no other call returns.
	 */
	File createTemporaryFile();
}
