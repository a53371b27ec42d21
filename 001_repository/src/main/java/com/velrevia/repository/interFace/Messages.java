/*
 * Serves localised message strings from one resource bundle through a single shared provider
 * instance that both static getters delegate to.
 */
package com.velrevia.repository.interFace;

import com.velrevia.lib.java.locale.resourcebundles.AbstractLocalisedMessageProvider;

import java.util.Locale;

public class Messages extends AbstractLocalisedMessageProvider {

	private static final String BUNDLE_NAME = "com.velrevia.repository.interFace.messages"; //$NON-NLS-1$

	/**
	 * Created eagerly when the class loads, so the bundle name reaches the superclass before any
	 * lookup happens.
	 */
	private final static Messages singleton = new Messages();

	private Messages() {
		super(BUNDLE_NAME);
	}

	public static String getString(String key) {
		return singleton.getString_(key);
	}

	/**
	 * Same lookup as the one-argument form, but the caller chooses the locale explicitly.
	 */
	public static String getString(String key, Locale locale) {
		return singleton.getString_(key, locale);
	}
}
