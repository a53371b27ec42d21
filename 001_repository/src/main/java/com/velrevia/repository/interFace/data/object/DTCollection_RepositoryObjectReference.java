/*
 * A per-type-manager codec data type for a collection of IRepositoryObjectReference, encoded as
 * repeated children under one role. Each child uses the DTRepositoryObjectReference bound to the
 * same type manager. Instances come from RepositoryRelatedDataTypes, keyed by this class and the
 * type manager, with INSTANCE_FACTORY building new ones. For writing, getChildren exposes the
 * collection as a list. For reading, each DataFactory gathers decoded references into a list and
 * returns it. Property and flag calls, and any role other than the single child role, throw
 * IllegalArgumentException.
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
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeSingletonFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

public class DTCollection_RepositoryObjectReference extends AbstractRepositoryStructuredDataType {
	private static final IKey ROLE_REPOSITORY_OBJECT_REFERENCE = Key.getCanonicalKeyInstance("repositoryobjectreference");

	/**
	 * Passed to RepositoryRelatedDataTypes.getInstance; createInstance builds a data type bound to
	 * the type manager it is given.
	 */
	private static final IRepositoryRelatedDataTypeSingletonFactory<DTCollection_RepositoryObjectReference> INSTANCE_FACTORY = new IRepositoryRelatedDataTypeSingletonFactory<DTCollection_RepositoryObjectReference>() {
		@Override
		public DTCollection_RepositoryObjectReference createInstance(final IRepositoryTypeManagerRO key) {
			return new DTCollection_RepositoryObjectReference(key);
		}
	};
	
	/**
	 * Synchronized on the class, so concurrent callers go through RepositoryRelatedDataTypes one
	 * at a time.
	 */
	public static synchronized DTCollection_RepositoryObjectReference getInstance(final IRepositoryTypeManagerRO repositoryTypeManager) {
		return RepositoryRelatedDataTypes.getInstance(DTCollection_RepositoryObjectReference.class, repositoryTypeManager, INSTANCE_FACTORY);
	}

	private DTCollection_RepositoryObjectReference(final IRepositoryTypeManagerRO repositoryTypeManager) {
		super(DTCollection_RepositoryObjectReference.class, repositoryTypeManager);

		// The element type is fetched for the same type manager, so both encode against the same
		// type registrations.
		final DTRepositoryObjectReference dtRepositoryObjectReference = DTRepositoryObjectReference.getInstance(repositoryTypeManager);
		
		this.addChildType(ROLE_REPOSITORY_OBJECT_REFERENCE, dtRepositoryObjectReference,
				PropertyOrChildrenConstraint.OPTIONAL_NOT_NULL);
		
		// Registers this data type with the element type's listener manager, making the element
		// type a resource this one depends on.
		this.registerAtNeededResource(dtRepositoryObjectReference.getListenerManager(), this);
	}

	@Override
	public IList_<? extends Object> getChildren(final Object data, final IKey role) {
		// Roles are compared with the key hasher; any other role throws.
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_OBJECT_REFERENCE)) {
			@SuppressWarnings("unchecked") final ICollection_<IRepositoryObjectReference> typedData = 
				(ICollection_<IRepositoryObjectReference>) data;
			// A list is returned as the same object; any other collection is copied into a new
			// ArrayList_ in iteration order, so changes to the copy do not reach the caller's
			// data.
			if (typedData instanceof IList_) {
				return (IList_<? extends Object>) typedData;
			} else {
				return new ArrayList_<IRepositoryObjectReference>(typedData);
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
		// A new factory per call, so each decoded collection gets its own list.
		return new DataFactory();
	}

	private class DataFactory extends AbstractStructuredDataFactory {
		/**
		 * Collects references in arrival order; createDataElement returns this list itself, not a
		 * copy.
		 */
		private final ICollectionRW_<IRepositoryObjectReference> collection = new ArrayList_<IRepositoryObjectReference>();

		@Override
		public void addPropertyOrChild(final IKey role, final Object propertyOrChild) {
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_OBJECT_REFERENCE)) {
				// A child of another type throws ClassCastException; null passes the cast and is
				// stored.
				this.collection.add((IRepositoryObjectReference) propertyOrChild);
			} else {
				throw new IllegalArgumentException();
			}

		}

		@Override
		public void setFlag(final IKey role) {
			// No flags are declared, so every flag role is rejected.
			throw new IllegalArgumentException();
		}

		@Override
		public Object createDataElement() throws EXDataCreationFailed {
			return this.collection;
		}

		@Override
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(final IKey role, final EXDataLoadingException flagException) {
			// Loading errors on children are never ignored, so they reach the caller.
			return false;
		}
	}
}
