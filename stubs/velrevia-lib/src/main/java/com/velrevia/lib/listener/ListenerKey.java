/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.listener;

/**
 * Names a listener in a ListenerManager. Plain instances compare by identity; subclasses that
 * build a new key for every lookup override equals and hashCode.
 */
public class ListenerKey {

	public ListenerKey() {
	}
}
