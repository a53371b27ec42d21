/*
 * Describes what a module type declares: its ID plus separate collections for abstract and
 * concrete object types, abstract and concrete child object types, and abstract and concrete
 * cross-link relation types.
 */
package com.velrevia.repository.interFace.declaration.type.module;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.object.IAbstractDerivedChildRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IAbstractDerivedRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IConcreteChildRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IConcreteRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relation.IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relation.IConcreteCrossLinkRepositoryRelationTypeDeclaration;

public interface IAbstractRepositoryModuleTypeDeclaration{
	
	IRepositoryModuleTypeID getModuleTypeID();
	
	/**
	 * Object types are split four ways, by abstract versus concrete and by whether they are child
	 * types, so a caller reads each kind from its own getter.
	 */
	ICollection_<IAbstractDerivedRepositoryObjectTypeDeclaration> 	getAbstractObjectTypeDeclarations();
	ICollection_<IAbstractDerivedChildRepositoryObjectTypeDeclaration> getAbstractChildObjectTypeDeclarations();
	ICollection_<IConcreteRepositoryObjectTypeDeclaration> 		getConcreteObjectTypeDeclarations();
	ICollection_<IConcreteChildRepositoryObjectTypeDeclaration> 		getConcreteChildObjectTypeDeclarations();

	/**
	 * Cross-link relation types follow the same abstract and concrete split.
	 */
	ICollection_<IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration> 		getAbstractCrossLinkRelationTypeDeclarations();
	ICollection_<IConcreteCrossLinkRepositoryRelationTypeDeclaration> 		getConcreteCrossLinkRelationTypeDeclarations();

}
