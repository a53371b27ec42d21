package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import java.util.List;

/**
 * Permission denial that is not tied to any repository element. Its compare properties are only
 * those the superclass adds, plus nothing.
 */
public final class EXPermissionDenied extends AbstractEXPermissionDenied {
	/**
	 *
	 * @param localizedUserHints Hints to why the permission was denied taking the current locale into account. May be {@code null}, if no localized hints exist.
	 */
	public EXPermissionDenied(final String[] localizedUserHints) {
		super(localizedUserHints);
	}
	/**
	 *
	 * @param localizedUserHints Hints to why the permission was denied taking the current locale into account. May be {@code null}, if no localized hints exist.
	 * @param cause The cause of the exception. May be {@code null}.
	 */
	public EXPermissionDenied(final String[] localizedUserHints, final Exception cause) {

		super(localizedUserHints, cause);
	}

	@Override
	protected void addSubclassCompareProperties(final List<ComparePropertyWithHasher<?>> superCompareProperties) {
		// no additional properties
	}
}
