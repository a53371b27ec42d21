/*
 * Describes, for the data codec, a collection of cross-link relation samples, with one data type
 * instance per type manager. The structure has a single child role, and each child is encoded by
 * DTCrossLinkRepositoryRelationSample for the same type manager. When writing, getChildren hands
 * the collection out as a list; when reading, a DataFactory gathers decoded children into a new
 * list and returns it as the value. Properties and flags are not part of this structure, so their
 * accessors reject every call.
 */
package com.velrevia.repository.interFace.data.relation;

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

public class DTCollection_CrossLinkRepositoryRelationSample extends AbstractRepositoryStructuredDataType {
	/**
	 * The only child role; every element of the collection is filed under it.
	 */
	private static final IKey							ROLE_REPOSITORY_RELATION_REFERENCE	= Key.getCanonicalKeyInstance("repositoryrelationreference");
	/**
	 * Creates the data type for a type manager; used only by getInstance.
	 */
	private static final IRepositoryRelatedDataTypeSingletonFactory<DTCollection_CrossLinkRepositoryRelationSample>	INSTANCE_FACTORY					= new IRepositoryRelatedDataTypeSingletonFactory<DTCollection_CrossLinkRepositoryRelationSample>() {

																																																									@Override
																																																									public DTCollection_CrossLinkRepositoryRelationSample createInstance(
																																																											final IRepositoryTypeManagerRO key) {
																																																										return new DTCollection_CrossLinkRepositoryRelationSample(
																																																												key);
																																																									}
																																																								};

	/**
	 * Synchronized, and delegates to RepositoryRelatedDataTypes with the factory above as the way
	 * to create an instance for this type manager.
	 */
	public static synchronized DTCollection_CrossLinkRepositoryRelationSample getInstance(final IRepositoryTypeManagerRO typeManager) {
		return RepositoryRelatedDataTypes.getInstance(DTCollection_CrossLinkRepositoryRelationSample.class, typeManager, INSTANCE_FACTORY);
	}

	/**
	 * Private so instances come only through getInstance.
	 */
	private DTCollection_CrossLinkRepositoryRelationSample(final IRepositoryTypeManagerRO repositoryTypeManager) {
		super(DTCollection_CrossLinkRepositoryRelationSample.class, repositoryTypeManager);

		// Element type for the children, obtained for the same type manager.
		final DTCrossLinkRepositoryRelationSample dtRepositoryRelationSample = DTCrossLinkRepositoryRelationSample
				.getInstance(repositoryTypeManager);

		// Children are optional in number, but each one must be non-null.
		this.addChildType(ROLE_REPOSITORY_RELATION_REFERENCE, dtRepositoryRelationSample,
				AbstractStructuredDataType.PropertyOrChildrenConstraint.OPTIONAL_NOT_NULL);

		// Registers this type with the element type's listener manager, since its structure
		// depends on that type.
		this.registerAtNeededResource(dtRepositoryRelationSample.getListenerManager(), this);
	}

	@Override
	@SuppressWarnings({ "cast", "unchecked", "rawtypes" })
	public IList_<? extends Object> getChildren(final Object data, final IKey role) {
		// Only the child role is valid; any other role throws IllegalArgumentException.
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_RELATION_REFERENCE)) {
			final ICollection_<ICrossLinkRepositoryRelationSample> typedData = (ICollection_<ICrossLinkRepositoryRelationSample>) data;
			// A list is returned as it is; any other collection is copied into a new ArrayList_ in
			// its iteration order.
			if (typedData instanceof IList_) {
				return (IList_<ICrossLinkRepositoryRelationSample>) typedData;
			} else {
				return new ArrayList_<ICrossLinkRepositoryRelationSample>(typedData);
			}
		} else {
			throw new IllegalArgumentException();
		}

	}

	@Override
	public Object getProperty(final Object data, final IKey role) {
		// This structure has no properties, so any call throws.
		throw new IllegalArgumentException();
	}

	@Override
	public boolean isSet(final Object data, final IKey role) {
		// No flags or properties exist to be set, so any call throws.
		throw new IllegalArgumentException();
	}

	/**
	 * Rebuilds a collection from decoded children; a new instance is made per decode by
	 * createStructuredDataFactory.
	 */
	private class DataFactory extends AbstractStructuredDataType.AbstractStructuredDataFactory {

		/**
		 * Children are kept in the order they arrive.
		 */
		private final ICollectionRW_<ICrossLinkRepositoryRelationSample> collection = new ArrayList_<ICrossLinkRepositoryRelationSample>();

		@SuppressWarnings("cast")
		@Override
		public void addPropertyOrChild(final IKey role, final Object propertyOrChild) {
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_RELATION_REFERENCE)) {
				// Each child is cast to the element type; a value of another type throws
				// ClassCastException.
				this.collection.add((ICrossLinkRepositoryRelationSample) propertyOrChild);
				return;
			} else {
				throw new IllegalArgumentException();
			}
		}

		@Override
		public void setFlag(final IKey role) {
			// This structure defines no flags.
			throw new IllegalArgumentException();
		}

		@Override
		public Object createDataElement() throws EXDataCreationFailed {
			// Returns the factory's own list, not a copy.
			return this.collection;
		}

		@Override
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(final IKey role, final EXDataLoadingException exception) {
			// No loading error is ignored, so a bad child fails the whole decode.
			return false;
		}
	}

	@Override
	public AbstractStructuredDataType.AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}
}
