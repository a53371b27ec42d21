/*
 * View of one object that the import job brings in: its identifying property set, whether and in
 * which mode it is imported, its import target, and its place in a parent and child hierarchy. It
 * also gives its properties and its relation contribution types. The relation lookups narrow those
 * of IObjectRO, so related objects come back as imported objects.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

import java.util.Collection;
import java.util.List;

public interface IImportedObjectRO extends IObjectRO {

    /**
     * These are the two named values for getImportMode; because the mode is a plain int, the
     * compiler does not hold it to these values.
     */
    public static final int IMPORTMODE_ADD   = 1;

    public static final int IMPORTMODE_MERGE = 2;

    public abstract IRepositoryPropertySetSample getObjectID();

    public abstract boolean isExplicitelyExportedObject();

    public abstract boolean getImportFlag();

    public abstract int getImportMode();

    public abstract IRepositoryObjectReference getImportTarget();

    /**
     * Callers can walk a hierarchy of imported objects through getParent and getChildren;
     * IImportedObjectTypeRO.getRootObjects lists the entry points of that hierarchy.
     */
    public abstract IImportedObjectRO getParent();

    public abstract List<? extends IImportedObjectRO> getChildren();

    public abstract IImportedObjectTypeCategoryRO getImportedObjectTypeCategory();

    /**
     * This is only an ID, whereas getImportedObjectTypeCategory returns the category view with its
     * sample and matched ID.
     */
    public abstract IRepositoryObjectTypeCategoryID getToBeRepositoryObjectTypeCategory();

    /**
     * Single lookup by property type; getProperties returns the same kind of entries as a list.
     */
    public abstract IPropertyRO getProperty(IRepositoryPropertyTypeID key);

    public abstract List<? extends IPropertyRO> getProperties();

    public abstract ICrossLinkRelationContributionTypeForImportedObjectRO getCrossLinkRelationContributionType(
        IRepositoryRelationTypeID relationType, IRepositoryRelationContributionRoleID relationRole);

    public abstract Collection<? extends ICrossLinkRelationContributionTypeForImportedObjectRO> getCrossLinkRelationContributionTypes();

    public abstract IOccurringRelationContributionTypeForImportedObjectRO getOccurringRelationContributionType(
        IRepositoryObjectTypeID relatedObjectType, IRepositoryPropertyTypeID propertyType);

    public abstract Collection<? extends IOccurringRelationContributionTypeForImportedObjectRO> getOccurringRelationContributionTypes();

}
