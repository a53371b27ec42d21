/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

/**
 * An iterator whose remove() changes the collection it came from.
 */
public interface IIteratorRW_<T> extends IIterator_<T> {
}
