/*
 * Describes the table type that holds one object type's data. It exposes that object type, the
 * column set that references the object, and one properties-reference column set for each
 * attribute set.
 */
package com.velrevia.repository.interFace.registration.type.table;

import com.velrevia.repository.interFace.registration.data.table.IRepositoryTableType;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public interface IRepositoryObjectDataTableType extends IRepositoryTableType {
    IRepositoryObjectType getObjectType();

    IRepositoryObjectReferenceType getObjectReferenceType();

    /**
     * The attribute set passed in picks the properties reference, so one data table type can lead
     * to several property tables.
     */
    IRepositoryPropertiesReferenceType getPropertiesReferenceType(IRepositoryAttributeSetType propertySet);

}
