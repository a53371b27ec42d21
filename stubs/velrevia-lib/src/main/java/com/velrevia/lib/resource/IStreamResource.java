/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.resource;

/**
 * Marks something whose content can be read as a stream; the repository only passes these along.
 */
public interface IStreamResource {
}
