/*
 * Read-write object that the import job may bring into the repository. Callers decide its fate
 * with setImportFlag, setImportMode and setImportTarget, and choose an object type category for
 * it. Its properties, parent, children and its occurrence and cross-link contributions all come
 * back as read-write types, so the object graph can be edited without casts. Every setter declared
 * here may throw EXNotReproducibleSnapshot.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IImportedObjectRO;

import java.util.Collection;
import java.util.List;

public interface IImportedObject extends IObject, IImportedObjectRO {

	void setImportFlag(boolean importFlag) throws EXNotReproducibleSnapshot;

	void setImportMode(int importMode) throws EXNotReproducibleSnapshot;

	void setImportTarget(IRepositoryObjectReference importTarget) throws EXNotReproducibleSnapshot;

	@Override
	IImportedObject getParent();

	/**
	 * Children come as a List, so their order is kept, whereas the contribution lookups return
	 * plain Collections with no order promised.
	 */
	@Override
	List<? extends IImportedObject> getChildren();

	@Override
	IImportedObjectTypeCategory getImportedObjectTypeCategory();

	void setToBeRepositoryObjectTypeCategory(IRepositoryObjectTypeCategoryID repositoryObjectTypeCategoryID) throws EXNotReproducibleSnapshot;
	
	boolean isToBeRepositoryObjectTypeCategoryChanged();

	/**
	 * Looks up one property by its import property type ID; getProperties below lists them all as
	 * an ordered List.
	 */
	@Override
	IProperty getProperty(IRepositoryPropertyTypeID importPropertyTypeID);

	@Override
	Collection<? extends IOccurringRelationContributionTypeForImportedObject> getOccurringRelationContributionTypes();

	@Override
	Collection<? extends ICrossLinkRelationContributionTypeForImportedObject> getCrossLinkRelationContributionTypes();

	@Override
	IOccurringRelationContributionTypeForImportedObject getOccurringRelationContributionType(IRepositoryObjectTypeID relatedObjectTypeID, IRepositoryPropertyTypeID relatedPropertyTypeID);

	@Override
	ICrossLinkRelationContributionTypeForImportedObject getCrossLinkRelationContributionType(IRepositoryRelationTypeID relationTypeID, IRepositoryRelationContributionRoleID contributionRoleID);

	@Override
	List<? extends IProperty> getProperties();

}
