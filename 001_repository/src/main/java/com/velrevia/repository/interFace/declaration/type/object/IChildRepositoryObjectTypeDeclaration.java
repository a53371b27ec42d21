/*
 * A non-base object-type declaration that also exposes the collection of its child-parent relation
 * declarations.
 */
package com.velrevia.repository.interFace.declaration.type.object;

import com.velrevia.lib.java.collections.ICollection_;

public interface IChildRepositoryObjectTypeDeclaration extends IRepositoryNoneBaseObjectTypeDeclaration {

	public ICollection_<IChildParentChildRepositoryRelationTypeDeclaration> getChildParentChildRepositoryRelationTypeDeclarations();
}
