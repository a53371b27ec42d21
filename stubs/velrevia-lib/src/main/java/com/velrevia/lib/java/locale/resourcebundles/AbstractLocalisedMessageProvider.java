/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.locale.resourcebundles;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks messages up in one resource bundle. A missing bundle or key gives "!key!" instead of an
 * exception, because the text is mostly wanted for an exception or log message already under way.
 */
public abstract class AbstractLocalisedMessageProvider {

	private final String bundleName;


	protected AbstractLocalisedMessageProvider(final String bundleName) {
		if (bundleName == null) {
			throw new IllegalArgumentException("bundleName must not be null");
		}
		this.bundleName = bundleName;
	}


	public String getString_(final String key) {
		return getString_(key, Locale.getDefault());
	}


	public String getString_(final String key, final Locale locale) {
		try {
			// The subclass's loader, since the bundle lies beside the subclass, not the library.
			return ResourceBundle.getBundle(this.bundleName, locale == null ? Locale.getDefault() : locale, getClass().getClassLoader()).getString(key);
		} catch (final MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
