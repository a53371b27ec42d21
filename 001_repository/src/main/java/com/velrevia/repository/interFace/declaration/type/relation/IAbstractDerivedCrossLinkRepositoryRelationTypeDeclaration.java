/*
 * Describes a derived cross-link relation type whose contribution declarations come in two
 * collections, abstract and concrete; both kinds give a role ID, object type ID and cardinality.
 */
package com.velrevia.repository.interFace.declaration.type.relation;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IAbstractRepositoryRelationContributionTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IConcreteRepositoryRelationContributionTypeDeclaration;

public interface IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration extends IDerivedCrossLinkRepositoryRelationTypeDeclaration {
	
	public ICollection_<IAbstractRepositoryRelationContributionTypeDeclaration> getAbstractCrossLinkRelationContributionTypeDeclarations(); 
	/**
	 * Concrete contributions also name an attribute set type ID.
	 */
	public ICollection_<IConcreteRepositoryRelationContributionTypeDeclaration> getConcreteCrossLinkRelationContributionTypeDeclarations(); 

}
