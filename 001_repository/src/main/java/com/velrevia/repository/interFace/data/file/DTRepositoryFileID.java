/*
 * Elementary data type that converts repository file IDs to and from strings through their
 * canonical string form, kept as one lazily created instance.
 */
package com.velrevia.repository.interFace.data.file;

import com.velrevia.lib.codec.data.lib.generic.AbstractElementaryDataType;

public class DTRepositoryFileID extends AbstractElementaryDataType {
	private static DTRepositoryFileID INSTANCE;

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public synchronized static DTRepositoryFileID getInstance() {
		if (DTRepositoryFileID.INSTANCE == null) {
			DTRepositoryFileID.INSTANCE = new DTRepositoryFileID();
		}
		return DTRepositoryFileID.INSTANCE;
	}

	private DTRepositoryFileID() {
		// singleton
	}

	@Override
	public String getValueAsString(final Object data) {
		final IRepositoryFileID typedData = (IRepositoryFileID) data;
		return typedData.toCanonicalString();
	}

	@Override
	protected Object createDataFromString(final String string) {
		// The returned ID gives back the input string, so parsing a string and then calling
		// getValueAsString yields that same string.
		return new IRepositoryFileID() {

			@Override
			public String toCanonicalString() {
				return string;
			}
		};
	}

}
