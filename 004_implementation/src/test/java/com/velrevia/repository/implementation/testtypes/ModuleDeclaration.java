/*
 * Gathers one module type's declarations into public fields, which the getters return unchanged.
 * Root, snapshot and workspace are single references that stay null until assigned, and a
 * dependent module leaves them that way. The seven lists start empty and hold the object types,
 * child types, cross-links and the IDs of the module types this one needs. The class implements
 * both the whole type declaration and the module type declaration, so the result of
 * TestTypes.declaration() can be passed where either is expected. Nothing here checks the
 * contents: a reader of the getters sees whatever the fields hold at that moment.
 */
package com.velrevia.repository.implementation.testtypes;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IAbstractDerivedChildRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IAbstractDerivedRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IConcreteChildRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IConcreteRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryRootObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relation.IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relation.IConcreteCrossLinkRepositoryRelationTypeDeclaration;

/**
 * A caller's module type: the root module (root, snapshot and workspace set) or a dependent one
 * (needed module types listed). Fields are public so that tests can make faulty variants.
 */
public class ModuleDeclaration implements IRepositoryTypeDeclaration, IRepositoryModuleTypeDeclaration {

	public IRepositoryModuleTypeID moduleTypeID;
	/**
	 * Typed as the root interface, while snapshot and workspace use the concrete object-type
	 * interface. ObjectTypeDeclaration is assigned to all three in TestTypes.
	 */
	public IRepositoryRootObjectTypeDeclaration root;
	public IConcreteRepositoryObjectTypeDeclaration snapshot;
	public IConcreteRepositoryObjectTypeDeclaration workspace;
	/**
	 * Empty for the main module. extraModule() adds MAIN_MODULE here because its note type hangs
	 * under folder.
	 */
	public ArrayList_<IRepositoryModuleTypeID> neededModuleTypeIDs = new ArrayList_<>();
	public ArrayList_<IAbstractDerivedRepositoryObjectTypeDeclaration> abstractTypes = new ArrayList_<>();
	public ArrayList_<IAbstractDerivedChildRepositoryObjectTypeDeclaration> abstractChildTypes = new ArrayList_<>();
	/**
	 * The test type leaves this list and both abstract object lists empty. Folder, item and note
	 * go into concreteChildTypes.
	 */
	public ArrayList_<IConcreteRepositoryObjectTypeDeclaration> concreteTypes = new ArrayList_<>();
	public ArrayList_<IConcreteChildRepositoryObjectTypeDeclaration> concreteChildTypes = new ArrayList_<>();
	public ArrayList_<IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration> abstractCrossLinks = new ArrayList_<>();
	/**
	 * TestTypes puts its single LINK declaration here. abstractCrossLinks stays empty.
	 */
	public ArrayList_<IConcreteCrossLinkRepositoryRelationTypeDeclaration> concreteCrossLinks = new ArrayList_<>();

	/**
	 * Only the ID is taken. Every other field keeps its default, null or an empty list, until the
	 * caller sets it.
	 */
	public ModuleDeclaration(final IRepositoryModuleTypeID moduleTypeID) {
		this.moduleTypeID = moduleTypeID;
	}

	@Override
	public IRepositoryModuleTypeID getModuleTypeID() {
		return this.moduleTypeID;
	}

	@Override
	public IRepositoryRootObjectTypeDeclaration getRootObjectTypeDeclaration() {
		return this.root;
	}

	@Override
	public IConcreteRepositoryObjectTypeDeclaration getSnapshotObjectTypeDeclaration() {
		return this.snapshot;
	}

	@Override
	public IConcreteRepositoryObjectTypeDeclaration getWorkspaceObjectTypeDeclaration() {
		return this.workspace;
	}

	@Override
	public ArrayList_<IRepositoryModuleTypeID> getNeededModuleTypeIDs() {
		return this.neededModuleTypeIDs;
	}

	@Override
	public ArrayList_<IAbstractDerivedRepositoryObjectTypeDeclaration> getAbstractObjectTypeDeclarations() {
		return this.abstractTypes;
	}

	@Override
	public ArrayList_<IAbstractDerivedChildRepositoryObjectTypeDeclaration> getAbstractChildObjectTypeDeclarations() {
		return this.abstractChildTypes;
	}

	@Override
	public ArrayList_<IConcreteRepositoryObjectTypeDeclaration> getConcreteObjectTypeDeclarations() {
		return this.concreteTypes;
	}

	@Override
	public ArrayList_<IConcreteChildRepositoryObjectTypeDeclaration> getConcreteChildObjectTypeDeclarations() {
		return this.concreteChildTypes;
	}

	@Override
	public ArrayList_<IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration> getAbstractCrossLinkRelationTypeDeclarations() {
		return this.abstractCrossLinks;
	}

	@Override
	public ArrayList_<IConcreteCrossLinkRepositoryRelationTypeDeclaration> getConcreteCrossLinkRelationTypeDeclarations() {
		return this.concreteCrossLinks;
	}
}
