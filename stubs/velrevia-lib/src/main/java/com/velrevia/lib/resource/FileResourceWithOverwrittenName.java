/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.resource;

import java.io.File;

/**
 * A file on disk presented under another name, e.g. a temporary copy under its original file
 * name. The repository only passes it along; the data-layer stand-in reads it when it archives
 * the file.
 */
public class FileResourceWithOverwrittenName implements IStreamResource {

	private final File file;

	private final String name;


	public FileResourceWithOverwrittenName(final File file, final String name) {
		if (file == null) {
			throw new IllegalArgumentException("file must not be null");
		}
		this.file = file;
		this.name = name;
	}


	public File getFile() {
		return this.file;
	}


	public String getName() {
		return this.name;
	}
}
