/*
 * Builds a generic-modification declaration by walking a type manager. install visits each module
 * type, wraps each object type in an ObjectType and each cross-link relation type in a
 * RelationType, then hands the filled declaration to a new GenericModificationTypeManager.
 * ObjectType in turn wraps each attribute set in an AttributeSet, which wraps each property type
 * with no default sample, and gives its type a UidAllocator bound to the ID attribute set. The
 * modules map, keyed by module type ID, is the declaration's only instance state, and module()
 * creates its entries on first use.
 */
package com.velrevia.repository.implementation.testtypes;

import java.util.UUID;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.IIDSampleAndLockDeprecated;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.manager.GenericModificationTypeManager;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationAttributeSetTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationModuleTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationObjectTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationPropertyTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationRelationTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.IGenericModificationDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.registration.IGenericModificationObjectIDAllocator;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySetSample;
import com.velrevia.repository.lib.high.registration.data.lib.RDTUID;

/**
 * A caller's generic-modification declaration, which the code leaves to its callers.
 * install(types) puts a generic-modification type manager on a type manager, as import needs:
 * every object type of every module type is creatable and deletable and gets new uids, every
 * attribute set is modifiable, every property defaults to its data type's default, and every
 * cross-link relation type is creatable and deletable. The parts are public so that tests can
 * declare variants.
 */
public final class TestGenericModifications implements IGenericModificationDeclaration {

	/**
	 * Keys are compared through IRepositoryModuleTypeID.IS_EQUAL_MODULE_TYPE_ID_HASHER. module()
	 * fills the map with one Module per key, and getModuleTypeDeclarations hands out this same
	 * map.
	 */
	public final IMapRW_<IRepositoryModuleTypeID, GenericModificationModuleTypeDeclaration> modules = new HashMap_<IRepositoryModuleTypeID, GenericModificationModuleTypeDeclaration>(
			IRepositoryModuleTypeID.IS_EQUAL_MODULE_TYPE_ID_HASHER);


	/**
	 * The generic-modification type manager of the full declaration, found again through
	 * GenericModificationTypeManager.getGenericModificationTypeManager(types).
	 */
	public static GenericModificationTypeManager install(final IRepositoryTypeManagerRO types) {
		final TestGenericModifications declaration = new TestGenericModifications();
		for (final IRepositoryModuleType moduleType : types.getAllModuleTypes()) {
			// module() creates the entry on first sight of an ID. A module type reported twice
			// would therefore extend one Module rather than replace it.
			final Module module = declaration.module(moduleType.getRepositoryModuleTypeID());
			for (final IRepositoryObjectType objectType : moduleType.getAllObjectTypes()) {
				// Both flags are true for each object type the module type reports, whatever its
				// kind.
				module.objectTypes.add(new ObjectType(objectType, true, true));
			}
			for (final ICrossLinkRepositoryRelationType relationType : moduleType.getAllCrossLinkRelationTypes()) {
				// Every cross-link relation type the module type reports is declared creatable and
				// deletable.
				module.relationTypes.add(new RelationType(relationType, true));
			}
		}
		// Called only after every module has been filled, so the manager receives the complete
		// declaration.
		return new GenericModificationTypeManager(types, declaration);
	}


	/**
	 * The module type's declaration, added empty if it is not there yet.
	 */
	public Module module(final IRepositoryModuleTypeID moduleTypeID) {
		// An existing entry is kept as it is; only a missing ID gets a new, empty Module.
		if (!this.modules.containsKey(moduleTypeID)) {
			this.modules.put(moduleTypeID, new Module(moduleTypeID));
		}
		// The cast holds for entries put by this method. A test that puts some other
		// GenericModificationModuleTypeDeclaration into the public map directly makes it throw
		// ClassCastException.
		return (Module) this.modules.getByKey(moduleTypeID);
	}


	@Override
	public IMapRW_<IRepositoryModuleTypeID, GenericModificationModuleTypeDeclaration> getModuleTypeDeclarations() {
		return this.modules;
	}


	public static final class Module extends GenericModificationModuleTypeDeclaration {

		/**
		 * Filled by install or by a test after construction; the getters return these lists
		 * themselves.
		 */
		public final ArrayList_<GenericModificationObjectTypeDeclaration> objectTypes = new ArrayList_<>();
		public final ArrayList_<GenericModificationRelationTypeDeclaration> relationTypes = new ArrayList_<>();

		public Module(final IRepositoryModuleTypeID moduleTypeID) {
			super(moduleTypeID);
		}

		@Override
		public ArrayList_<GenericModificationObjectTypeDeclaration> getObjectTypeDeclarations() {
			return this.objectTypes;
		}

		@Override
		public ArrayList_<GenericModificationRelationTypeDeclaration> getRelationTypeDeclarations() {
			return this.relationTypes;
		}
	}


	/**
	 * Declares all attribute sets of the type, each modifiable, with all their properties.
	 */
	public static final class ObjectType extends GenericModificationObjectTypeDeclaration {

		public final boolean creatable;
		public final boolean deletable;
		public final ArrayList_<GenericModificationAttributeSetTypeDeclaration> attributeSets = new ArrayList_<>();
		/**
		 * Built once per ObjectType, so every allocateNewObjectID call for this type works from
		 * the same ID attribute set.
		 */
		private final UidAllocator allocator;

		public ObjectType(final IRepositoryObjectType objectType, final boolean creatable, final boolean deletable) {
			super(objectType.getRepositoryObjectTypeID());
			this.creatable = creatable;
			this.deletable = deletable;
			this.allocator = new UidAllocator(objectType);
			// Each attribute set type the object type reports becomes an AttributeSet, which in
			// turn declares each of its property types.
			for (final IRepositoryAttributeSetType attributeSetType : objectType.getAttributeSetTypes()) {
				this.attributeSets.add(new AttributeSet(attributeSetType));
			}
		}

		@Override
		public boolean isCreatableGenerically() {
			return this.creatable;
		}

		@Override
		public boolean isDeletableGenerically() {
			return this.deletable;
		}

		@Override
		public IGenericModificationObjectIDAllocator getIDAllocator() {
			return this.allocator;
		}

		@Override
		public ArrayList_<GenericModificationAttributeSetTypeDeclaration> getAttributeSetTypeDeclarations() {
			return this.attributeSets;
		}
	}


	private static final class AttributeSet extends GenericModificationAttributeSetTypeDeclaration {

		private final ArrayList_<GenericModificationPropertyTypeDeclaration> properties = new ArrayList_<>();

		AttributeSet(final IRepositoryAttributeSetType attributeSetType) {
			super(attributeSetType.getRepositoryAttributeSetTypeID());
			for (final IRepositoryPropertyType propertyType : attributeSetType.getPropertyTypes()) {
				// An anonymous subclass is made for each property so that getDefaultValueSample
				// can return null; the property type ID is its only other input.
				this.properties.add(new GenericModificationPropertyTypeDeclaration(propertyType.getRepositoryPropertyTypeID()) {
					/**
					 * None: the property's data type gives the default.
					 */
					@Override
					public IRepositoryData getDefaultValueSample() {
						return null;
					}
				});
			}
		}

		@Override
		public boolean arePropertiesModifiableGenerically() {
			// A constant, so every attribute set of every declared type is generically modifiable.
			return true;
		}

		@Override
		public ArrayList_<GenericModificationPropertyTypeDeclaration> getPropertyTypeDeclarations() {
			return this.properties;
		}
	}


	public static final class RelationType extends GenericModificationRelationTypeDeclaration {

		/**
		 * One flag serves both creation and deletion; install always passes true.
		 */
		public final boolean creatableAndDeletable;

		public RelationType(final ICrossLinkRepositoryRelationType relationType, final boolean creatableAndDeletable) {
			super(relationType.getRepositoryRelationTypeID());
			this.creatableAndDeletable = creatableAndDeletable;
		}

		@Override
		public boolean isCreatableAndDeletableGenerically() {
			return this.creatableAndDeletable;
		}
	}


	/**
	 * Gives objects of its type new uids: a new value for each property of the ID attribute set,
	 * which in the test type is one uid property.
	 */
	private static final class UidAllocator implements IGenericModificationObjectIDAllocator {

		private final IRepositoryAttributeSetType idAttributeSetType;

		UidAllocator(final IRepositoryObjectType objectType) {
			// Looked up once, here; each allocation then reads this set's property types afresh.
			this.idAttributeSetType = objectType.getAttributeSetType(TestTypes.ID_SET);
		}

		@Override
		public IRepositoryPropertySetSample allocateNewObjectID() {
			// A fresh map on each call, so IDs from two calls share no entries.
			final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> id = new HashMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample>(
					IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
			for (final IRepositoryPropertyType propertyType : this.idAttributeSetType.getPropertyTypes()) {
				// Each property of the ID set gets its own random UUID string as RDTUID data. The
				// text is 36 characters of hexadecimal digits and hyphens, and a set with two
				// properties would get two different values.
				id.put(propertyType.getRepositoryPropertyTypeID(), new RepositoryPropertySample(RDTUID.getInstance().createData(UUID.randomUUID().toString())));
			}
			return new RepositoryPropertySetSample(id);
		}

		/**
		 * Not called by the project.
		 */
		@Override
		public IIDSampleAndLockDeprecated getNextFreeObjectID(final IRepositoryPropertyType propertyType, final IRepositoryObject parentObject) {
			// Any call throws, so an object ID can only come from allocateNewObjectID.
			throw new UnsupportedOperationException();
		}
	}
}
