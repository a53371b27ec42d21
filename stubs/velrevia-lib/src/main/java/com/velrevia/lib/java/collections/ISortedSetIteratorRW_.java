/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

/**
 * Runs in ascending order of the comparator of its sorted set or map.
 */
public interface ISortedSetIteratorRW_<T> extends IIteratorRW_<T> {
}
