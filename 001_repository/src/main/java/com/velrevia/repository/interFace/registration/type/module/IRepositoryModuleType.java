/*
 * Describes a module type as a declaration item: its typed ID, the module types that depend on it
 * and those it directly needs, and the base, root, snapshot and workspace object types. It also
 * gives the base relation types and collections of abstract-derived, concrete and all object,
 * cross-link and occurrence relation types. EQUAL_MODULE_TYPE_ID_HASHER compares and hashes module
 * types by declaration item ID alone, and it hands both operations to the item type ID hasher.
 */
package com.velrevia.repository.interFace.registration.type.module;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relation.IAbstractRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relation.IParentChildRepositoryRelationType;

public interface IRepositoryModuleType extends IRepositoryDeclarationItem {

	/**
	 * Equality and hash both come from the same ID hasher applied to
	 * getRepositoryDeclarationItemID. Two module type objects with equal IDs therefore count as
	 * equal and hash alike, whatever other state they hold. A null module type passed to either
	 * method throws NullPointerException when its ID is read.
	 */
	public final static IHasher_<IRepositoryModuleType> EQUAL_MODULE_TYPE_ID_HASHER = new IHasher_<IRepositoryModuleType>() {

		public boolean isEqual(final IRepositoryModuleType moduleType1, final IRepositoryModuleType moduleType2) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(moduleType1.getRepositoryDeclarationItemID(),
					moduleType2.getRepositoryDeclarationItemID());
		}

		public int getHashCode(final IRepositoryModuleType moduleType) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.getHashCode(moduleType.getRepositoryDeclarationItemID());
		}
	};

	public IRepositoryModuleTypeID getRepositoryModuleTypeID();

	/**
	 * The wildcard element types let callers read elements as IRepositoryModuleType, but the
	 * compiler stops them from adding anything except null.
	 */
	public ICollection_<? extends IRepositoryModuleType> getDependentModuleTypes();

	public ICollection_<? extends IRepositoryModuleType> getDirectlyNeededModuleTypes();

	public IRepositoryObjectType getBaseObjectType();

	public IRepositoryObjectType getRootObjectType();

	public IRepositoryObjectType getBaseSnapshotObjectType();

	public IRepositoryObjectType getSnapshotObjectType();

	public IRepositoryObjectType getBaseWorkspaceObjectType();

	public IRepositoryObjectType getWorkspaceObjectType();

	/**
	 * Object types come in four collections: abstract-derived and concrete, each with a separate
	 * child variant.
	 */
	public ICollection_<? extends IRepositoryObjectType> getAbstractDerivedObjectTypes();

	public ICollection_<? extends IRepositoryObjectType> getAbstractDerivedChildObjectTypes();

	public ICollection_<? extends IRepositoryObjectType> getConcreteObjectTypes();

	public ICollection_<? extends IRepositoryObjectType> getConcreteChildObjectTypes();

	public IAbstractRepositoryRelationType getBaseRelationType();

	public IParentChildRepositoryRelationType getBaseParentChildRelationType();

	public IOccurrenceRepositoryRelationType getBaseOccurrenceRelationType();

	public ICollection_<? extends ICrossLinkRepositoryRelationType> getAbstractDerivedCrossLinkRelationTypes();

	public ICollection_<? extends ICrossLinkRepositoryRelationType> getConcreteCrossLinkRelationTypes();

	public ICollection_<? extends IOccurrenceRepositoryRelationType> getAbstractDerivedOccurrenceRelationTypes();

	public ICollection_<? extends IOccurrenceRepositoryRelationType> getConcreteOccurrenceRelationTypes();

	/**
	 * The three getAll accessors each return one collection; this interface does not state how
	 * they relate to the abstract-derived and concrete lists above.
	 */
	public ICollection_<? extends IRepositoryObjectType> getAllObjectTypes();

	public ICollection_<? extends ICrossLinkRepositoryRelationType> getAllCrossLinkRelationTypes();

	public ICollection_<? extends IOccurrenceRepositoryRelationType> getAllOccurrenceRelationTypes();

}
