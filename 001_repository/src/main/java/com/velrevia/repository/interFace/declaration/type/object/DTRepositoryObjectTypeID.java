/*
 * Encodes a repository object-type id as an elementary value: getValueAsString writes the id's
 * canonical string, and createDataFromString reads it back as an anonymous id that holds only that
 * string, so a round trip keeps the string but not the original id object.
 */
package com.velrevia.repository.interFace.declaration.type.object;

import com.velrevia.lib.codec.data.lib.generic.AbstractElementaryDataType;

public class DTRepositoryObjectTypeID extends AbstractElementaryDataType {

	private static DTRepositoryObjectTypeID INSTANCE = null;
	
	public synchronized static DTRepositoryObjectTypeID getInstance() {
		
		if (INSTANCE == null) {
			INSTANCE = new DTRepositoryObjectTypeID();
		}
		
		return INSTANCE;
	}
	
	private DTRepositoryObjectTypeID() {
		super();
	}

	public String getValueAsString(Object data) {
		IRepositoryObjectTypeID typedData = (IRepositoryObjectTypeID)data;
		return typedData.toCanonicalString();
	}

	@Override
	protected Object createDataFromString(final String string) {
		
		// create and return an anonymous object-type-id
		return new IRepositoryObjectTypeID() {
			public String toCanonicalString() {
				return string;
			}
		};
	}
	

}
