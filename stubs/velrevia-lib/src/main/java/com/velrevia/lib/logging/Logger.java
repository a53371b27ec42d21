/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.logging;

import java.util.logging.Level;

/**
 * An ILogger over java.util.logging, named after the class it logs for. Trace maps to FINER and
 * debug to FINE, so neither shows under the default INFO level.
 */
public final class Logger implements ILogger {

	private final java.util.logging.Logger delegate;


	private Logger(final java.util.logging.Logger delegate) {
		this.delegate = delegate;
	}


	public static ILogger getLogger(final Class<?> type) {
		return new Logger(java.util.logging.Logger.getLogger(type.getName()));
	}


	/**
	 * Names the logging class as source; java.util.logging would otherwise name this wrapper.
	 */
	private void log(final Level level, final String message, final Throwable throwable) {
		this.delegate.logp(level, this.delegate.getName(), null, message, throwable);
	}


	@Override
	public boolean isTraceEnabled() {
		return this.delegate.isLoggable(Level.FINER);
	}

	@Override
	public void trace(final String message) {
		log(Level.FINER, message, null);
	}

	@Override
	public void debug(final String message) {
		log(Level.FINE, message, null);
	}

	@Override
	public void debug(final String message, final Throwable throwable) {
		log(Level.FINE, message, throwable);
	}

	@Override
	public void info(final String message, final Throwable throwable) {
		log(Level.INFO, message, throwable);
	}

	@Override
	public void warn(final String message) {
		log(Level.WARNING, message, null);
	}

	@Override
	public void warn(final Throwable throwable) {
		// The throwable's own text stands in for the missing message.
		log(Level.WARNING, String.valueOf(throwable), throwable);
	}

	@Override
	public void warn(final String message, final Throwable throwable) {
		log(Level.WARNING, message, throwable);
	}

	@Override
	public void error(final Throwable throwable) {
		log(Level.SEVERE, String.valueOf(throwable), throwable);
	}

	@Override
	public void error(final String message, final Throwable throwable) {
		log(Level.SEVERE, message, throwable);
	}
}
