/*
 * Describes a structured column set that points at an object instance. It leads back to the
 * instance table type it refers into and exposes two attribute set types, one for the transaction
 * ID and one for the object ID.
 */
package com.velrevia.repository.interFace.registration.type.table;

import com.velrevia.repository.interFace.registration.data.table.IRepositoryStructuredColumnSetType;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;

public interface IRepositoryObjectReferenceType extends IRepositoryStructuredColumnSetType {
    IRepositoryObjectInstanceTableType getObjectInstanceTableType();
    
    IRepositoryAttributeSetType getTransactionIDAttributeSetType();
    IRepositoryAttributeSetType getObjectIDAttributeSetType();
}
