/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

/**
 * Sets compare by value under their hasher: equals() and hashCode() follow the elements.
 */
public interface ISet_<T> extends ICollection_<T> {
}
