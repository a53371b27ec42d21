/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.locale;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public final class LocalisationUtils {

	private LocalisationUtils() {
	}


	/**
	 * Rounds half up to exactly fractionDigits digits, written for the locale.
	 *
	 * @param useGrouping whether thousands separators are written
	 * @param asPercentage whether a fraction is given and its hundredfold is written, without a
	 *        percent sign: the caller adds the sign
	 * @return "" for a null value
	 */
	public static String roundLocalized(final Double value, final int fractionDigits, final boolean useGrouping, final boolean asPercentage, final Locale locale) {
		if (value == null) {
			return "";
		}
		final NumberFormat format = NumberFormat.getNumberInstance(locale == null ? Locale.getDefault() : locale);
		format.setGroupingUsed(useGrouping);
		format.setMinimumFractionDigits(fractionDigits);
		format.setMaximumFractionDigits(fractionDigits);
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(asPercentage ? value.doubleValue() * 100.0 : value.doubleValue());
	}
}
