/*
 * Describes a structured column set that ties a property table type to an object reference column
 * set.
 */
package com.velrevia.repository.interFace.registration.type.table;

import com.velrevia.repository.interFace.registration.data.table.IRepositoryStructuredColumnSetType;

public interface IRepositoryPropertiesReferenceType extends IRepositoryStructuredColumnSetType {
    IRepositoryPropertyTableType getPropertyTableType();
    public IRepositoryObjectReferenceType getObjectReferenceType();
}
