/*
 * Stands in for the maker's plug-in host, which no registry serves: a plain stand-in that lets the
 * repository plug-ins start, written from their callers.
 */
package com.velrevia.lib.extensioning;

/**
 * A started plug-in, which extension points name as their owner.
 */
public interface IPlugin {
}
