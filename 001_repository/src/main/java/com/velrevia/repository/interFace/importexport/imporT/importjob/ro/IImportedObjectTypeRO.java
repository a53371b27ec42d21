/*
 * Object type of imported objects: it gives all of its objects, an ordered list of root objects,
 * and its categories, one of which can be fetched by category ID.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;

import java.util.Collection;
import java.util.List;

public interface IImportedObjectTypeRO extends IObjectTypeRO {

    public abstract Collection<? extends IImportedObjectRO> getObjects();

    public abstract List<? extends IImportedObjectRO> getRootObjects();

    public abstract Collection<? extends IImportedObjectTypeCategoryRO> getObjectTypeCategories();

    public abstract IImportedObjectTypeCategoryRO getObjectTypeCategory(IRepositoryObjectTypeCategoryID objectTypeCategory);

}
