/*
 * Pairs an object type category read from the import data with the ID of the repository category
 * it is matched to. The match is null until setMatchingObjectTypeCategoryID is called, and
 * ImportedObject copies it when an object is built, so objects built earlier start with a null
 * to-be category.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategorySample;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObjectTypeCategory;

public class ImportedObjectTypeCategory implements IImportedObjectTypeCategory {
	
	private final IRepositoryObjectTypeCategorySample importedObjectTypeCategory;
	private IRepositoryObjectTypeCategoryID matchingObjectTypeCategory;
	
	public ImportedObjectTypeCategory(final IRepositoryObjectTypeCategorySample importedObjectTypeCatgeory) {
		this.importedObjectTypeCategory = importedObjectTypeCatgeory;
	}
	
	public IRepositoryObjectTypeCategorySample getImportedObjectTypeCategory() {
		return this.importedObjectTypeCategory;
	}
	
	public IRepositoryObjectTypeCategoryID getMatchingObjectTypeCategoryID() {
		return this.matchingObjectTypeCategory;
	}
	
	public void setMatchingObjectTypeCategoryID(final IRepositoryObjectTypeCategoryID categoryID) {
		this.matchingObjectTypeCategory = categoryID;
	}

}
