/*
 * Pairs a category sample taken from the import with the ID of the repository category that it
 * matched.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategorySample;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;

public interface IImportedObjectTypeCategoryRO {

    public abstract IRepositoryObjectTypeCategorySample getImportedObjectTypeCategory();

    public abstract IRepositoryObjectTypeCategoryID getMatchingObjectTypeCategoryID();

}
