/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.resource;

import java.io.InputStream;

import com.velrevia.lib.java.locale.PresentationContext;

/**
 * A stream resource that also tells its name, creation date and creator; each may be null when
 * unknown.
 */
public interface IStreamResourceWithMetaInformation extends IStreamResource {

	String getName();

	/**
	 * The date as text, formatted through the given context.
	 */
	String getCreationDate(PresentationContext presentationContext);

	String getCreator();

	InputStream toInputStream() throws JvmExternalResourceInteractionException;
}
