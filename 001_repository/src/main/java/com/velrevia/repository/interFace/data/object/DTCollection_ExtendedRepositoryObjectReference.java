/*
 * A codec data type for a collection of ExtendedObjectReference, each encoded as a child under a
 * single role by DTExtendedRepositoryObjectReference. For writing, getChildren exposes the
 * collection as a list. For reading, createStructuredDataFactory returns a fresh DataFactory that
 * gathers decoded children into a list and returns it as the data element. The type has no
 * properties or flags, so every property and flag call throws IllegalArgumentException, as do
 * unknown roles. One shared instance is created lazily.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.repository.interFace.manager.EXCannotSerializeRepositoryInterfaces;

public class DTCollection_ExtendedRepositoryObjectReference extends AbstractStructuredDataType {
	private static final IKey ROLE_FRONTEND_REPOSITORY_OBJECT_REFERENCE = Key.getCanonicalKeyInstance("frontendrepositoryobjectreference");

	private static DTCollection_ExtendedRepositoryObjectReference instance;

	/**
	 * Synchronized, so concurrent first calls share one instance; if the constructor throws, the
	 * field stays null and the next call tries again.
	 */
	public static synchronized DTCollection_ExtendedRepositoryObjectReference getInstance() throws EXCannotSerializeRepositoryInterfaces {
		if (instance == null) {
			instance = new DTCollection_ExtendedRepositoryObjectReference();
		}

		return instance;
	}

	private DTCollection_ExtendedRepositoryObjectReference() throws EXCannotSerializeRepositoryInterfaces {
		super();

		// The element type must be available first, since its getInstance can also throw
		// EXCannotSerializeRepositoryInterfaces.
		this.addChildType(ROLE_FRONTEND_REPOSITORY_OBJECT_REFERENCE, DTExtendedRepositoryObjectReference.getInstance(),
				PropertyOrChildrenConstraint.OPTIONAL_NOT_NULL);
	}

	@Override
	public IList_<? extends Object> getChildren(final Object data, final IKey role) {
		// Roles are matched with the key hasher rather than by reference.
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_FRONTEND_REPOSITORY_OBJECT_REFERENCE)) {
			@SuppressWarnings("unchecked")
			final ICollection_<ExtendedObjectReference> typedData = (ICollection_<ExtendedObjectReference>) data;
			// A list is returned as the same object without copying; any other collection is
			// copied into a new ArrayList_ in its iteration order.
			if (typedData instanceof IList_) {
				return (IList_<? extends Object>) typedData;
			} else {
				return new ArrayList_<ExtendedObjectReference>(typedData);
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public Object getProperty(final Object data, final IKey role) {
		// No properties are declared, so every role is rejected.
		throw new IllegalArgumentException();
	}

	@Override
	public boolean isSet(final Object data, final IKey role) {
		throw new IllegalArgumentException();
	}

	@Override
	public AbstractStructuredDataFactory createStructuredDataFactory() {
		// A new factory per call keeps each decoded collection separate.
		return new DataFactory();
	}

	private class DataFactory extends AbstractStructuredDataFactory {
		/**
		 * Filled in the order children arrive and handed out directly by createDataElement, so
		 * repeated calls return the same list.
		 */
		private final ICollectionRW_<ExtendedObjectReference> collection = new ArrayList_<ExtendedObjectReference>();

		public void addPropertyOrChild(final IKey role, final Object propertyOrChild) {
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_FRONTEND_REPOSITORY_OBJECT_REFERENCE)) {
				// A child of another type throws ClassCastException here; null passes the cast.
				this.collection.add((ExtendedObjectReference) propertyOrChild);
			} else {
				throw new IllegalArgumentException();
			}

		}

		public void setFlag(final IKey role) {
			throw new IllegalArgumentException();
		}

		public Object createDataElement() throws EXDataCreationFailed {
			return this.collection;
		}

		public boolean isErroneousFlagOrPropertyOrChildToIgnore(final IKey role, final EXDataLoadingException flagException) {
			// Errors while loading a child are never skipped.
			return false;
		}
	}
}
