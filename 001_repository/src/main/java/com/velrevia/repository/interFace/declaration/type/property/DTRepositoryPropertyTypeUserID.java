/*
 * Encodes a property-type user id as an elementary value, written out as its canonical string and
 * read back as an anonymous id that holds only that string. It differs from the property-type id
 * encoding only in overriding isNull.
 */
package com.velrevia.repository.interFace.declaration.type.property;

import com.velrevia.lib.codec.data.lib.generic.AbstractElementaryDataType;

public class DTRepositoryPropertyTypeUserID extends AbstractElementaryDataType {

	private static DTRepositoryPropertyTypeUserID INSTANCE = null;
	
	public synchronized static DTRepositoryPropertyTypeUserID getInstance() {
		
		if (INSTANCE == null) {
			INSTANCE = new DTRepositoryPropertyTypeUserID();
		}
		
		return INSTANCE;
	}
	
	private DTRepositoryPropertyTypeUserID() {
		super();
	}

	/**
	 * Only a missing reference counts as null; every id object counts as set, whatever its
	 * canonical string.
	 */
	@Override
	public boolean isNull(Object data) {
		
		if (data == null) {
			return true;
		} else {
			return false;
		}
	}
	
	public String getValueAsString(Object data) {
		IRepositoryPropertyTypeUserID typedData = (IRepositoryPropertyTypeUserID)data;
		return typedData.toCanonicalString();
	}

	@Override
	protected Object createDataFromString(String string) {
		final String fString = string;

		// create and return an anonymous property-type-user-id
		return new IRepositoryPropertyTypeUserID() {
			public String toCanonicalString() {
				return fString;
			}
		};
	}
	

}
