/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.listener;

/**
 * A listener that its ListenerManager tells when the observed thing goes away.
 */
public interface IDisposeListener {

	void dispose();
}
