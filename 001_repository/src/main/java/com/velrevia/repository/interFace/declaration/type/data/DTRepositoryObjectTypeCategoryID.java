/*
 * Singleton codec type for object type category IDs, mapping each ID to its canonical string and a
 * string back to an ID.
 */
package com.velrevia.repository.interFace.declaration.type.data;

import com.velrevia.lib.codec.data.lib.generic.AbstractElementaryDataType;

public class DTRepositoryObjectTypeCategoryID extends AbstractElementaryDataType {

	/**
	 * The one and only instance.
	 */
	static private DTRepositoryObjectTypeCategoryID INSTANCE = null;

	synchronized static public DTRepositoryObjectTypeCategoryID getInstance(){
		if(INSTANCE == null){
			INSTANCE = new DTRepositoryObjectTypeCategoryID();
		}
		return INSTANCE;
	}

	private DTRepositoryObjectTypeCategoryID (){
	}

	/**
	 * Only a null reference counts as null; any ID object, whatever its string, does not.
	 */
	public boolean isNull(Object data){
		if(data == null){
			return true;
		}
		return false;
	}
	
	public String getValueAsString(Object data){
		IRepositoryObjectTypeCategoryID typedData = (IRepositoryObjectTypeCategoryID)data;
		return typedData.toCanonicalString();
	}

	/**
	 * Returns an ID wrapping the given string, which getValueAsString hands back unchanged.
	 */
	protected Object createDataFromString(String string){
		return new IRepositoryObjectTypeCategoryID(){

			public String toCanonicalString() {
				return string;
			}

		};
	}

}
