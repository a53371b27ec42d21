/*
 * An object-type declaration for base types that also exposes the collection of ids of its final
 * attribute-set types.
 */
package com.velrevia.repository.interFace.declaration.type.object;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;

public interface IRepositoryBaseObjectTypeDeclaration extends IRepositoryObjectTypeDeclaration {

	public ICollection_<IRepositoryAttributeSetTypeID> getFinalAttributeSetTypeIDs();
}
