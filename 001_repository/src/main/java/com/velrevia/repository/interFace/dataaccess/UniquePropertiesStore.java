/*
 * Gathers property samples whose uniqueness must later be checked, grouping name properties by
 * name space (parent object plus name property type) and ID properties by object type ID. Both add
 * methods wrap their arguments in an entry and append it to the list for its key, creating that
 * list on the first call for the key. The getters return the stored maps themselves, so callers
 * walk and can change the same groups.
 */
package com.velrevia.repository.interFace.dataaccess;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

import java.util.ArrayList;
import java.util.List;

public class UniquePropertiesStore {

	/**
	 * Each name space maps to a pair: the parentIsNew value given when the group was created, and
	 * its entries in insertion order.
	 */
	private final IMapRW_<NameSpace, Tuple<Boolean, List<UniquePropertiesStoreEntry>>> nameSpace2NameProperties;
	private final IMapRW_<IRepositoryObjectTypeID, List<UniquePropertiesStoreEntry>> typeID2IDProperties;

	public UniquePropertiesStore(){
		this.nameSpace2NameProperties = new HashMap_<NameSpace, Tuple<Boolean, List<UniquePropertiesStoreEntry>>>(NameSpace.HASHER);
		// Keys are matched by the given hasher rather than by the type ID's own equals and
		// hashCode.
		this.typeID2IDProperties = new HashMap_<IRepositoryObjectTypeID,List<UniquePropertiesStoreEntry>>(IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
	}

	public void addNameProperty(final IRepositoryPropertySample namePropertySample, final IRepositoryPropertyType propertyType, final IRepositoryObjectReference parent, final boolean parentIsNew, final IRepositoryObjectReference relatedObject, final int propertyOperation) {

		final UniquePropertiesStoreEntry nameProperty = new UniquePropertiesStoreEntry(namePropertySample, propertyType, relatedObject, propertyOperation);
		final NameSpace nameSpace = new NameSpace(parent, propertyType);
		// The lookup goes through NameSpace.HASHER, so a freshly built NameSpace finds the group
		// made by an earlier call for the same parent and property type.
		Tuple<Boolean, List<UniquePropertiesStoreEntry>> parentStateAndNamePropertiesToCheck = this.nameSpace2NameProperties.getByKey(nameSpace);

		// The flag is set only here; calls with (p, t, true) then (p, t, false) leave it true,
		// with two entries in the list.
		if (parentStateAndNamePropertiesToCheck == null) {
			final List<UniquePropertiesStoreEntry> namePropertiesToCheck = new ArrayList<UniquePropertiesStoreEntry>();
			parentStateAndNamePropertiesToCheck = new Tuple<Boolean, List<UniquePropertiesStoreEntry>>(parentIsNew, namePropertiesToCheck);
			this.nameSpace2NameProperties.put(nameSpace, parentStateAndNamePropertiesToCheck);
		}

		// Entries are not filtered, so adding the same sample twice yields two entries.
		parentStateAndNamePropertiesToCheck.getT2().add(nameProperty);
	}

	public void addIDProperty(final IRepositoryPropertySample idPropertySample, final IRepositoryPropertyType propertyType, final IRepositoryObjectTypeID objectTypeID, final IRepositoryObjectReference relatedObject, final int propertyOperation) {
		final UniquePropertiesStoreEntry idProperty = new UniquePropertiesStoreEntry(idPropertySample, propertyType, relatedObject, propertyOperation);
		List<UniquePropertiesStoreEntry> idPropertiesToCheck = this.typeID2IDProperties.getByKey(objectTypeID);

		// The first ID property for a type ID creates its list; later ones append to it.
		if (idPropertiesToCheck == null) {
			idPropertiesToCheck = new ArrayList<UniquePropertiesStoreEntry>();
			this.typeID2IDProperties.put(objectTypeID, idPropertiesToCheck);
		}

		idPropertiesToCheck.add(idProperty);
	}

	public IMapRW_<NameSpace, Tuple<Boolean, List<UniquePropertiesStoreEntry>>> getNameSpace2NameProperties() {
		return this.nameSpace2NameProperties;
	}

	public IMapRW_<IRepositoryObjectTypeID, List<UniquePropertiesStoreEntry>> getTypeID2IDProperties() {
		return this.typeID2IDProperties;
	}

	/**
	 * An inner class, so each entry keeps a reference to the store that created it.
	 */
	public class UniquePropertiesStoreEntry {

		/**
		 * Meant for propertyOperation, but the constructor accepts any int without checking it.
		 */
		public final static int ADD_PROPERTY = 1;
		public final static int MODIFIY_PROPERTY = 2;


		private final IRepositoryPropertySample propertySample;
		private final IRepositoryPropertyType propertyType;
		private final IRepositoryObjectReference object;
		private final int propertyOperation;

		private UniquePropertiesStoreEntry(final IRepositoryPropertySample propertySample, final IRepositoryPropertyType propertyType, final IRepositoryObjectReference object, final int propertyOperation) {
			this.propertySample = propertySample;
			this.propertyType = propertyType;
			this.object = object;
			this.propertyOperation = propertyOperation;
		}

		public IRepositoryPropertySample getPropertySample() {
			return this.propertySample;
		}

		public IRepositoryPropertyType getPropertyType() {
			return this.propertyType;
		}

		public IRepositoryObjectReference getObject() {
			return this.object;
		}

		public int getPropertyOperation() {
			return this.propertyOperation;
		}

		/**
		 * Equality and hash stay those of Object, so two entries with identical fields remain
		 * distinct in any collection.
		 */
		@Override
		public final boolean equals(final Object obj) {
			return super.equals(obj);
		}

		@Override
		public final int hashCode() {
			return super.hashCode();
		}
	}

	public static class NameSpace {

		/**
		 * Two name spaces are equal when they hold the very same property type instance and their
		 * parent references are equal under REFERENCING_EQUAL_OBJECTS_HASHER.
		 */
		public static final IHasher_<NameSpace> HASHER = new IHasher_<NameSpace>(){

			@Override
			public boolean isEqual(final NameSpace nameParentKey1, final NameSpace nameParentKey2) {
				if (nameParentKey1.getChildNamePropertyType() == nameParentKey2.getChildNamePropertyType() &&
						IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER.isEqual(nameParentKey1.getParentObjectReference(), nameParentKey2.getParentObjectReference())) {
					return true;
				}
				return false;
			}

			@Override
			public int getHashCode(final NameSpace nameParentKey) {
				// The identity hash of the property type matches the == test in isEqual, so equal
				// keys always get equal hashes.
				int hash = IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER.getHashCode(nameParentKey.getParentObjectReference());
				hash ^= System.identityHashCode(nameParentKey.getChildNamePropertyType());
				return hash;
			}

		};

		private final IRepositoryObjectReference parentObjectReference;
		private final IRepositoryPropertyType childNamePropertyType;

		/**
		 * Neither argument is checked for null; both are stored as given.
		 */
		public NameSpace(final IRepositoryObjectReference parentObjectReference, final IRepositoryPropertyType childNamePropertyType){
			this.parentObjectReference = parentObjectReference;
			this.childNamePropertyType = childNamePropertyType;
		}

		public IRepositoryObjectReference getParentObjectReference() {
			return this.parentObjectReference;
		}

		public IRepositoryPropertyType getChildNamePropertyType() {
			return this.childNamePropertyType;
		}
	}

}
