/*
 * Adds to a cross-link relation type declaration the ID of its super relation type.
 */
package com.velrevia.repository.interFace.declaration.type.relation;

public interface IDerivedCrossLinkRepositoryRelationTypeDeclaration extends ICrossLinkRepositoryRelationTypeDeclaration {
	
	public IRepositoryRelationTypeID getSuperRelationTypeID(); 
}
