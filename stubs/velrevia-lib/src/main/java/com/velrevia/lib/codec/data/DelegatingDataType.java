/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data;

import com.velrevia.lib.java.Assert;

/**
 * A data type whose data is another type's data in a wrapper: the delegate describes the unwrapped
 * form, and the subclass converts between both forms.
 */
public abstract class DelegatingDataType implements IDataType {

	// Kept as the declaration of the unwrapped form; the plug-ins never ask for it back.
	private final IDataType delegate;

	protected DelegatingDataType(final IDataType delegate) {
		Assert.checkArgumentBeeingNotNull(delegate);
		this.delegate = delegate;
	}

	/**
	 * Gives the delegate's data held in the wrapped data.
	 */
	protected abstract Object unwrapData(Object wrappedData);

	/**
	 * Wraps data of the delegate into this type's data.
	 */
	protected abstract Object createWrappedData(Object unwrappedData);
}
