/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.velrevia.lib.resource.JvmExternalResourceInteractionException;

public final class DataCopyHelper {

	private DataCopyHelper() {
	}


	/**
	 * Copies everything and closes both streams, also on failure: callers hand them over and do
	 * not close them themselves.
	 */
	public static void copyFile(final InputStream in, final OutputStream out) throws JvmExternalResourceInteractionException {
		try (InputStream source = in; OutputStream target = out) {
			source.transferTo(target);
		} catch (final IOException e) {
			throw new JvmExternalResourceInteractionException(e);
		}
	}
}
