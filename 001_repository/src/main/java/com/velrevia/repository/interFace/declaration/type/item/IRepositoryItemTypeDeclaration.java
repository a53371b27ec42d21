/*
 * Marker type for item type declarations; it declares no members.
 */
package com.velrevia.repository.interFace.declaration.type.item;

public interface IRepositoryItemTypeDeclaration {
	
}
