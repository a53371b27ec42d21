/*
 * A derived object-type declaration that also exposes the ids of its final attribute-set types, as
 * base declarations do.
 */
package com.velrevia.repository.interFace.declaration.type.object;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;

public interface IAbstractDerivedRepositoryObjectTypeDeclaration extends IDerivedRepositoryObjectTypeDeclaration {

	public ICollection_<IRepositoryAttributeSetTypeID> getFinalAttributeSetTypeIDs();
}
