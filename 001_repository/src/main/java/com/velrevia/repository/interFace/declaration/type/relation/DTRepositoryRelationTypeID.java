/*
 * Converts relation type IDs to and from strings for the codec layer: one lazily created shared
 * instance writes an ID as its canonical string and reads a string back as an anonymous ID.
 */
package com.velrevia.repository.interFace.declaration.type.relation;

import com.velrevia.lib.codec.data.lib.generic.AbstractElementaryDataType;

public class DTRepositoryRelationTypeID extends AbstractElementaryDataType {

	private static DTRepositoryRelationTypeID INSTANCE = null;

	public static synchronized DTRepositoryRelationTypeID getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new DTRepositoryRelationTypeID();
		}

		return INSTANCE;
	}

	private DTRepositoryRelationTypeID() {}

	@Override
	public String getValueAsString(Object data) {
		IRepositoryRelationTypeID typedData = (IRepositoryRelationTypeID) data;

		return typedData.toCanonicalString();
	}

	@Override
	protected Object createDataFromString(String data) {


		// The anonymous ID holds only the parsed string and returns it unchanged as its canonical
		// form.
		return new IRepositoryRelationTypeID(){

			public String toCanonicalString() {
				return data;
			}

		};
	}


}
