/*
 * Gathers what an import job holds for one repository object type: all imported objects of that
 * type, the roots among them and the imported object type categories, each keyed by its category
 * ID. Objects are added one at a time, their parent links are set elsewhere, and
 * determineRootObjects must then run to fill the root list.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObjectType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ImportedObjectType extends ObjectType implements IImportedObjectType {
	
	/**
	 * A HashSet, so iteration order is not the order of addImportedObject calls.
	 */
	private final Collection<ImportedObject> importedObjects = new HashSet<ImportedObject>();
	private final List<ImportedObject> importedRootObjects = new ArrayList<ImportedObject>();
	/**
	 * Keyed by the category ID of the imported sample; adding a second category with an equal ID
	 * replaces the first.
	 */
	private final IMapRW_<IRepositoryObjectTypeCategoryID, ImportedObjectTypeCategory> importedObjectTypeCategories = new HashMap_<IRepositoryObjectTypeCategoryID, ImportedObjectTypeCategory>(IRepositoryObjectTypeCategoryID.IS_EQUAL_OBJECT_TYPE_CATEGORY_ID_HASHER);

	public ImportedObjectType(final ImportJob importJob, final IRepositoryObjectType objectType) {
		super(importJob, objectType);
	}

	public Collection<? extends ImportedObjectTypeCategory> getObjectTypeCategories() {
		// Read-only wrapper around the map's values.
		return Collections.unmodifiableCollection(this.importedObjectTypeCategories.values().asJavaCollection());
	}
	
	public ImportedObjectTypeCategory getObjectTypeCategory(final IRepositoryObjectTypeCategoryID importedCategoryID) {
		return this.importedObjectTypeCategories.getByKey(importedCategoryID);
	}
	
	public void addImportedObjectTypeCategory(final ImportedObjectTypeCategory importedCategory) {
		this.importedObjectTypeCategories.put(importedCategory.getImportedObjectTypeCategory().getObjectTypeCategoryID(), importedCategory);
	}
	
	public Collection<ImportedObject> getObjects() {
		return Collections.unmodifiableCollection(this.importedObjects);
	}
	
	public List<ImportedObject> getRootObjects() {
		return Collections.unmodifiableList(this.importedRootObjects);
	}
	
	public void addImportedObject(final ImportedObject importedObject) {
		this.importedObjects.add(importedObject);
	}
	
	/**
	 * Depends on setParent having been called on every child first: an object without a parent
	 * when this runs is counted as a root. Roots are appended to the existing list in the set's
	 * iteration order.
	 */
	public void determineRootObjects() {
		for (final ImportedObject object : this.importedObjects) {
			if (object.getParent() == null) {
				this.importedRootObjects.add(object);
			}
		}
	}

}
