/*
 * A non-base object-type declaration that states its category support as one of YES, NO, UNDEFINED
 * or SUPERTYPE.
 */
package com.velrevia.repository.interFace.declaration.type.object;

public interface IRepositoryNoneBaseObjectTypeDeclaration extends IRepositoryObjectTypeDeclaration {

	public enum EnumCategorySupportTypeDeclaration {
		YES,
		NO,
		UNDEFINED,
		SUPERTYPE
	}

	public EnumCategorySupportTypeDeclaration getCategorySupportTypeDeclaration();
}
