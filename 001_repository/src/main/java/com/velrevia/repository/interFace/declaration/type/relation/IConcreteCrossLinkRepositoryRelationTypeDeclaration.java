/*
 * Declares a derived cross-link relation type with just one contribution collection, of concrete
 * declarations naming role, object type, attribute set type and cardinality.
 */
package com.velrevia.repository.interFace.declaration.type.relation;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IConcreteRepositoryRelationContributionTypeDeclaration;

public interface IConcreteCrossLinkRepositoryRelationTypeDeclaration extends IDerivedCrossLinkRepositoryRelationTypeDeclaration {
	public ICollection_<IConcreteRepositoryRelationContributionTypeDeclaration> getConcreteCrossLinkRelationContributionTypeDeclarations(); 
}
