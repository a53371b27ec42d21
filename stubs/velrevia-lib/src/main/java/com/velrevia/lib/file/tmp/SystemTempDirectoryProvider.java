/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.file.tmp;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;

/**
 * Creates each directory under java.io.tmpdir. Directories and files are removed when the JVM
 * exits, since nothing else cleans them up.
 */
public class SystemTempDirectoryProvider implements ITempDirectoryProvider {

	private static final ILogger LOGGER = Logger.getLogger(SystemTempDirectoryProvider.class);

	private static final String PREFIX = "velrevia-";


	@Override
	public ITempFileProvider createTemporaryDirectory() {
		final File directory;
		try {
			directory = Files.createTempDirectory(PREFIX).toFile();
		} catch (final IOException e) {
			// The interface reports failure as null, which callers check.
			LOGGER.warn("Temporary directory could not be created.", e);
			return null;
		}
		// Registered before its files, so it is deleted after them.
		directory.deleteOnExit();
		return new ITempFileProvider() {

			@Override
			public File createTemporaryFile() {
				try {
					final File file = File.createTempFile(PREFIX, ".tmp", directory);
					file.deleteOnExit();
					return file;
				} catch (final IOException e) {
					// The interface declares no checked exception.
					throw new UncheckedIOException(e);
				}
			}
		};
	}
}
