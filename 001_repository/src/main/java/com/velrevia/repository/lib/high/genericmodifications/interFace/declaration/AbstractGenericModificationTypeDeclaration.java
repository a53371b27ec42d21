/*
 * Base for the generic-modification declarations; each subclass returns its own typed ID through
 * this abstract accessor.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.declaration;

import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;

public abstract class AbstractGenericModificationTypeDeclaration {
	public abstract IRepositoryDeclarationItemID getRepositoryDeclarationItemID();
}
