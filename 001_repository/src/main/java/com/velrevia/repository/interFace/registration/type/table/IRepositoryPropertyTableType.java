/*
 * Describes the table type that holds the properties of one attribute set type, together with the
 * properties-reference column set that links it.
 */
package com.velrevia.repository.interFace.registration.type.table;

import com.velrevia.repository.interFace.registration.data.table.IRepositoryTableType;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;

public interface IRepositoryPropertyTableType extends IRepositoryTableType {
    IRepositoryPropertiesReferenceType getPropertiesReferenceType();

    IRepositoryAttributeSetType getAttributeSetType();

}
