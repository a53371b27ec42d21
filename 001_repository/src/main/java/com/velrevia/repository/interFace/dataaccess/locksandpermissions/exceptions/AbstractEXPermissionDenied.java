/*
 * Base for exceptions that report a refused permission. Each carries localized user hints, which
 * both constructors pass to Assert as a non-null check, and optionally a cause. It reports a fixed
 * level, the PERMISSION_DENIED category and an unspecified related type. Compare properties are
 * built once, on first request: first the hints array, then whatever the subclass adds through its
 * hook.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryUnspecifiedRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractEXPermissionDenied extends RepositoryAccessException {

	private final String[] localizedUserHints;
	
	private List<ComparePropertyWithHasher<?>> compareProperties;
	
	protected AbstractEXPermissionDenied(String[] localizedUserHints) {
		super();
		Assert.checkArgumentBeeingNotNull(localizedUserHints);
		this.localizedUserHints = localizedUserHints;
	}

	protected AbstractEXPermissionDenied(String[] localizedUserHints, Exception cause) {
		super(cause);
		Assert.checkArgumentBeeingNotNull(localizedUserHints);
		this.localizedUserHints = localizedUserHints;
	}
		
	public String [] getLocalizedUserHints() {
		return localizedUserHints;
	}


	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.EXCEPTION;
	}
	
	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.PERMISSION_DENIED;
	}
	
	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryUnspecifiedRelated.class;
	}
	
	/**
	 * The list is cached in a non-final field, so addSubclassCompareProperties runs only on the
	 * first call.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		if(compareProperties == null) {
			compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
	
			compareProperties.add(new ComparePropertyWithHasher<String[]>(localizedUserHints, EQUAL_STRING_ARRAY_HASHER));
			
			addSubclassCompareProperties(compareProperties);
		}
		return compareProperties;
	}
	
	protected abstract void addSubclassCompareProperties(List<ComparePropertyWithHasher<?>> compareProperties);
}
