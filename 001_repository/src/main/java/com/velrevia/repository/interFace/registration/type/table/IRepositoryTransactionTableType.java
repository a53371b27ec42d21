/*
 * Describes the table type that records transactions. It names the object type used for
 * transactions, an attribute set type for the transaction ID and one for transaction properties.
 */
package com.velrevia.repository.interFace.registration.type.table;

import com.velrevia.repository.interFace.registration.data.table.IRepositoryTableType;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public interface IRepositoryTransactionTableType extends IRepositoryTableType {
    IRepositoryObjectType getTransactionObjectType();
    IRepositoryAttributeSetType getTransactionIDAttributeSetType();
    IRepositoryAttributeSetType getTransactionPropertiesAttributeSetType();
}
