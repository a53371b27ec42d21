/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.locale;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats values for showing them to a person.
 */
public class PresentationContext {

	public PresentationContext() {
	}


	/**
	 * Medium date and short time, which leaves the seconds out; null for a null date.
	 */
	public String convertDateAndTimeWithoutSecondsToString(final Date date, final Locale locale) {
		if (date == null) {
			return null;
		}
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale == null ? Locale.getDefault() : locale).format(date);
	}
}
