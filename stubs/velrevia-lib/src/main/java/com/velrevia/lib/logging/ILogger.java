/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.logging;

public interface ILogger {

	boolean isTraceEnabled();

	void trace(String message);

	void debug(String message);

	void debug(String message, Throwable throwable);

	void info(String message, Throwable throwable);

	void warn(String message);

	void warn(Throwable throwable);

	void warn(String message, Throwable throwable);

	void error(Throwable throwable);

	void error(String message, Throwable throwable);
}
