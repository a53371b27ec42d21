/*
 * Base contribution declaration without a role: the object type a relation contribution refers to
 * and its allowed cardinality.
 */
package com.velrevia.repository.interFace.declaration.type.relationcontribution;

import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public interface IRepositoryRelationContributionTypeDeclarationWithoutRole {

	public IRepositoryObjectTypeID getObjectTypeID();
	
	public RepositoryRelationContributionTypeCardinality getCardinality();

}
