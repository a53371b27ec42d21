/*
 * Encodes a property-type id as an elementary value: it is written out as its canonical string and
 * read back as an anonymous id that holds only that string.
 */
package com.velrevia.repository.interFace.declaration.type.property;

import com.velrevia.lib.codec.data.lib.generic.AbstractElementaryDataType;

public class DTRepositoryPropertyTypeID extends AbstractElementaryDataType {

	private static DTRepositoryPropertyTypeID INSTANCE = null;
	
	public synchronized static DTRepositoryPropertyTypeID getInstance() {
		
		if (INSTANCE == null) {
			INSTANCE = new DTRepositoryPropertyTypeID();
		}
		
		return INSTANCE;
	}
	
	private DTRepositoryPropertyTypeID() {
		super();
	}

	public String getValueAsString(Object data) {
		IRepositoryPropertyTypeID typedData = (IRepositoryPropertyTypeID)data;
		return typedData.toCanonicalString();
	}

	@Override
	protected Object createDataFromString(String string) {
		// The parameter is copied into a final local so that the anonymous id class below can
		// capture it.
		final String fString = string;

		// create and return an anonymous property-type-id
		return new IRepositoryPropertyTypeID() {
			public String toCanonicalString() {
				return fString;
			}
		};
	}
	

}
