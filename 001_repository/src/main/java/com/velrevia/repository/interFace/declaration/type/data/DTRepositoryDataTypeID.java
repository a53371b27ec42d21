/*
 * Lazily created singleton codec type that turns a repository data type ID into its canonical
 * string and back.
 */
package com.velrevia.repository.interFace.declaration.type.data;

import com.velrevia.lib.codec.data.lib.generic.AbstractElementaryDataType;

public class DTRepositoryDataTypeID extends AbstractElementaryDataType {

	/**
	 * The one and only instance.
	 */
	static private DTRepositoryDataTypeID INSTANCE = null;

	synchronized static public DTRepositoryDataTypeID getInstance(){
		if(INSTANCE == null){
			INSTANCE = new DTRepositoryDataTypeID();
		}
		return INSTANCE;
	}

	private DTRepositoryDataTypeID (){
	}

	public String getValueAsString(Object data){
		IRepositoryDataTypeID typedData = (IRepositoryDataTypeID)data;
		return typedData.toCanonicalString();
	}

	/**
	 * Wraps the string in an ID whose toCanonicalString returns it unchanged, so getValueAsString
	 * reverses this step.
	 */
	protected Object createDataFromString(String string){
		return new IRepositoryDataTypeID(){

			public String toCanonicalString() {
				return string;
			}

		};
	}

}
