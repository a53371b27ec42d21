/*
 * Read-write type of imported objects. It lists all its objects, the root objects as an ordered
 * List, and the object type categories found for the import. Each category is read-write, so the
 * repository category it matches can be set on it.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IImportedObjectTypeRO;

import java.util.Collection;
import java.util.List;

public interface IImportedObjectType extends IObjectType, IImportedObjectTypeRO {

	@Override
	Collection<? extends IImportedObject> getObjects();

	@Override
	List<? extends IImportedObject> getRootObjects();

	@Override
	IImportedObjectTypeCategory getObjectTypeCategory(IRepositoryObjectTypeCategoryID objectTypeCategoryID);

	@Override
	Collection<? extends IImportedObjectTypeCategory> getObjectTypeCategories();

}
