/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.listener;

/**
 * Says what to tell each listener, so the manager can walk its listeners without knowing their
 * type.
 */
public interface IListenerCaller<L> {

	void callListener(L listener);
}
