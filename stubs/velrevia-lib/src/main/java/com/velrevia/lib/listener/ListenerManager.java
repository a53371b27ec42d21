/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.listener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds listeners by key. Lookups use the keys' equals and hashCode. Listeners are called outside
 * the lock and over a copy, because they add or remove listeners on this manager meanwhile.
 */
public class ListenerManager<L extends IDisposeListener> {

	// Linked, so listeners are called in the order they were added.
	private final Map<ListenerKey, L> listeners = new LinkedHashMap<ListenerKey, L>();


	public ListenerManager() {
	}


	/**
	 * A listener already held under an equal key is replaced.
	 */
	public synchronized void addListener(final ListenerKey key, final L listener) {
		if (key == null || listener == null) {
			throw new IllegalArgumentException("key and listener must not be null");
		}
		this.listeners.put(key, listener);
	}


	/**
	 * Null when no listener is held under an equal key.
	 */
	public synchronized L getListener(final ListenerKey key) {
		return this.listeners.get(key);
	}


	/**
	 * Returns the removed listener, or null when none was held.
	 */
	public synchronized L removeListener(final ListenerKey key) {
		return this.listeners.remove(key);
	}


	public void callListeners(final IListenerCaller<? super L> caller) {
		for (final L listener : copyListeners()) {
			caller.callListener(listener);
		}
	}


	/**
	 * Disposes every listener, then forgets all of them, so a disposed listener that did not
	 * remove itself is not called again.
	 */
	public void dispose() {
		final List<L> toDispose = copyListeners();
		for (final L listener : toDispose) {
			listener.dispose();
		}
		// By identity, and only the ones disposed here: a listener added meanwhile stays.
		final Set<L> disposed = Collections.newSetFromMap(new IdentityHashMap<L, Boolean>());
		disposed.addAll(toDispose);
		synchronized (this) {
			for (final Iterator<L> i = this.listeners.values().iterator(); i.hasNext();) {
				if (disposed.contains(i.next())) {
					i.remove();
				}
			}
		}
	}


	private synchronized List<L> copyListeners() {
		return new ArrayList<L>(this.listeners.values());
	}
}
