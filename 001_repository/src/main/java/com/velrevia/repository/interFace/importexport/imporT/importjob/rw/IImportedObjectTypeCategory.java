/*
 * Read-write object type category of imported objects; its only addition is setting the repository
 * category it matches, and that setter declares no checked exception.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IImportedObjectTypeCategoryRO;

public interface IImportedObjectTypeCategory extends IImportedObjectTypeCategoryRO {

	void setMatchingObjectTypeCategoryID(IRepositoryObjectTypeCategoryID repositoryObjectTypeCategoryID);

}
