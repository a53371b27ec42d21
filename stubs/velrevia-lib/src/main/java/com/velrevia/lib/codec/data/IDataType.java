/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data;

/**
 * Marks a data type declaration. The plug-ins only declare and pass data types around; nothing in
 * them encodes or decodes, so the marker needs no members.
 */
public interface IDataType {
}
