/*
 * Describes to the structured data codec how a repository object sample is written out and
 * rebuilt: a mandatory object type ID, an optional category and a mandatory property set.
 * getInstance hands out the shared instance for a type manager and loading mode through
 * RepositoryRelatedDataTypes, using one of two factories. Writing reads the three values through
 * getProperty, and the property set's data type comes from the sample's own object type. Reading
 * feeds values into a DataFactory, which resolves the object type from the ID before it is asked
 * for the properties' data type. In portable-loading mode, a schema sample placed in the
 * thread-local CONTEXT_HACK makes the factory build property-set data types from that schema, held
 * in a static cache shared by all instances.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.codec.data.EXDataAssemblingFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownRepositoryObjectType;
import com.velrevia.repository.interFace.data.attributeset.DTRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.data.DTRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.DTRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.importexport.schema.IRepositoryObjectTypeSampleRO;
import com.velrevia.repository.interFace.importexport.schema.IRepositorySchemaSampleRO;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectSample;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeSingletonFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

public class DTRepositoryObjectSample extends AbstractRepositoryStructuredDataType {

	/**
	 * Canonical keys naming the three roles in the encoded form; every role comparison in this
	 * class goes through IKey.IS_EQUAL_IKEY_HASHER.
	 */
	private static final IKey ROLE_OBJECT_TYPE_ID = Key.getCanonicalKeyInstance("objecttypeid");
	private static final IKey ROLE_CATEGORY = Key.getCanonicalKeyInstance("category");
	private static final IKey ROLE_PROPERTIES = Key.getCanonicalKeyInstance("properties");

	/**
	 * Factory used by getInstance when portable loading is off; the type manager arrives as the
	 * key of the shared instance.
	 */
	private static final IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryObjectSample> INSTANCE_FACTORY_WITHOUT_PORTABLE_LOADING = new IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryObjectSample>() {
		@Override
		public DTRepositoryObjectSample createInstance(final IRepositoryTypeManagerRO key) {
			final boolean withPortableLoading = false;
			return new DTRepositoryObjectSample(key, withPortableLoading);
		}
	};

	/**
	 * Factory used by getInstance when portable loading is on; it differs from the other factory
	 * only in the flag it passes.
	 */
	private static final IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryObjectSample> INSTANCE_FACTORY_WITH_PORTABLE_LOADING = new IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryObjectSample>() {
		@Override
		public DTRepositoryObjectSample createInstance(final IRepositoryTypeManagerRO key) {
			final boolean withPortableLoading = true;
			return new DTRepositoryObjectSample(key, withPortableLoading);
		}
	};

	/**
	 * Chooses the factory that matches the loading mode, so each mode gets an instance built with
	 * its own flag, and RepositoryRelatedDataTypes supplies the instance for this type manager.
	 */
	public static synchronized DTRepositoryObjectSample getInstance(final IRepositoryTypeManagerRO typeManager, final boolean withPortableLoading) {
		return RepositoryRelatedDataTypes.getInstance(DTRepositoryObjectSample.class, typeManager, withPortableLoading ? INSTANCE_FACTORY_WITH_PORTABLE_LOADING : INSTANCE_FACTORY_WITHOUT_PORTABLE_LOADING);
	}

	private final IRepositoryTypeManagerRO repositoryTypeManager;
	private final boolean withPortableLoading;

	private DTRepositoryObjectSample(final IRepositoryTypeManagerRO repositoryTypeManager, final boolean withPortableLoading) {
		super(DTRepositoryObjectSample.class, repositoryTypeManager);
		this.repositoryTypeManager = repositoryTypeManager;

		// The properties role is polymorph because its data type cannot be fixed here: it depends
		// on the object type of each sample.
		addPropertyType(ROLE_OBJECT_TYPE_ID, DTRepositoryObjectTypeID.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		addPropertyType(ROLE_CATEGORY, DTRepositoryObjectTypeCategoryID.getInstance(), PropertyOrChildrenConstraint.OPTIONAL_NULLABLE);
		addPolymorphPropertyType(ROLE_PROPERTIES, PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);

		// For each object type the manager knows, this instance is registered with the listener
		// manager of that type's property-set data type, built for the same loading mode as this
		// instance.
		for (final IIterator_<? extends IRepositoryObjectType> i = repositoryTypeManager.getAllObjectTypes().iterator(); i.hasNext();) {
			final IRepositoryObjectType repositoryObjectType = i.next();
			registerAtNeededResource(DTRepositoryPropertySetSample.getInstance(repositoryObjectType, withPortableLoading).getListenerManager(), this);
		}

		this.withPortableLoading = withPortableLoading;
	}

	@Override
	protected IDataType getDataTypeOfPolymorphPropertyOrChildren(final Object data, final IKey role) {
		final IDataType dataType;
		final IRepositoryObjectSample typedData = (IRepositoryObjectSample) data;
		// For the properties role, the object type is looked up from the sample's type ID, and the
		// non-portable property-set data type for that type is used.
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_PROPERTIES)) {
			final IRepositoryObjectTypeID repositoryObjectTypeID = typedData.getObjectTypeID();
			final IRepositoryObjectType repositoryObjectType = this.repositoryTypeManager.findObjectType(repositoryObjectTypeID);
			dataType = getDataTypeOfProperties(repositoryObjectType);
		} else {
			dataType = super.getDataTypeOfPolymorphPropertyOrChildren(data, role);
		}
		return dataType;
	}

	private DTRepositoryPropertySetSample getDataTypeOfProperties(final IRepositoryObjectType repositoryObjectType) {
		final DTRepositoryPropertySetSample dataType = DTRepositoryPropertySetSample.getInstance(repositoryObjectType, this.withPortableLoading);
		return dataType;
	}

	@Override
	public boolean isSet(final Object data, final IKey role) {
		// No flags are declared, so every role is rejected.
		throw new IllegalArgumentException();
	}

	@Override
	public Object getProperty(final Object data, final IKey role) {
		final Object propertyData;
		final IRepositoryObjectSample typedData = (IRepositoryObjectSample) data;
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_TYPE_ID)) {
			propertyData = typedData.getObjectTypeID();
		} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_CATEGORY)) {
			propertyData = typedData.getObjectTypeCategoryID();
		} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_PROPERTIES)) {
			propertyData = typedData.getPropertySetSample();
		} else {
			// Only the three declared roles are readable; any other key is an illegal argument.
			throw new IllegalArgumentException();
		}
		return propertyData;
	}

	@Override
	public IList_<Object> getChildren(final Object data, final IKey role) {
		// No child roles are declared, so child lists are never read from this type.
		throw new UnsupportedOperationException();
	}

	@Override
	public AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}

	/**
	 * Collects decoded values by role and builds a RepositoryObjectSample from them; the
	 * properties' data type is derived from the object type stored here.
	 */
	private class DataFactory extends AbstractStructuredDataFactory {

		private IRepositoryObjectType repositoryObjectType;
		private IRepositoryObjectTypeCategoryID categoryID;
		private IRepositoryPropertySetSample properties;

		@Override
		public void setFlag(final IKey role) {
			throw new IllegalArgumentException();
		}

		@Override
		public void addPropertyOrChild(final IKey role, final Object propertyOrChild) throws EXDataAssemblingFailed {
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_TYPE_ID)) {
				Assert.checkArgumentBeeingNotNull(propertyOrChild);
				final IRepositoryObjectTypeID repositoryObjectTypeID = (IRepositoryObjectTypeID) propertyOrChild;
				// The type is resolved as soon as its ID arrives, so an unknown ID fails the load
				// at once, wrapped as EXDataAssemblingFailed around EXUnknownRepositoryObjectType.
				// The later lookup of the properties' data type uses the resolved type.
				this.repositoryObjectType = DTRepositoryObjectSample.this.repositoryTypeManager.findObjectType(repositoryObjectTypeID);
				if (this.repositoryObjectType == null) {
					throw new EXDataAssemblingFailed(new EXUnknownRepositoryObjectType(repositoryObjectTypeID));
				}
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_CATEGORY)) {
				this.categoryID = (IRepositoryObjectTypeCategoryID) propertyOrChild;
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_PROPERTIES)) {
				this.properties = (IRepositoryPropertySetSample) propertyOrChild;
			} else {
				throw new IllegalArgumentException();
			}
		}

		@Override
		public IDataType getDataTypeOfPolymorphPropertyOrChildren(final IKey role) {
			final IDataType dataTypeToReturn;
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_PROPERTIES)) {
				// In portable-loading mode, the property set is decoded with a data type built
				// from the schema sample of the current thread, if that schema holds this object
				// type.
				if (DTRepositoryObjectSample.this.withPortableLoading) {
					final IRepositorySchemaSampleRO schemaSample = CONTEXT_HACK.get();
					// The cache and the two fields that mark which schema and manager it was built
					// for are static, so they are shared by all instances and threads. Locking the
					// map keeps the check, the clear and the fill atomic.
					synchronized (map_objectType_deserialiser) {
						// This is an identity comparison. Any change of schema sample, including to or
						// from null, or of type manager empties the cache.
						if (schemaSample != sourceSchemaForWhichDataTypeCacheIsSetUp || DTRepositoryObjectSample.this.repositoryTypeManager != typeManagerForWhichDataTypeCacheIsSetUp) {
							sourceSchemaForWhichDataTypeCacheIsSetUp = schemaSample;
							typeManagerForWhichDataTypeCacheIsSetUp = DTRepositoryObjectSample.this.repositoryTypeManager;
							map_objectType_deserialiser.clear();
						}

						// With no schema on this thread, the cache stays empty, and the normal
						// property-set data type is used.
						if (schemaSample != null) {
							// Example: two objects of type X decoded under the same schema and
							// manager build the data type once and reuse it for the second object.
							// If decodes alternate between two type managers, each switch clears
							// the cache and X is rebuilt.
							final IDataType cachedDataType = map_objectType_deserialiser.getByKey(this.repositoryObjectType.getRepositoryObjectTypeID());
							if (cachedDataType != null) {
								dataTypeToReturn = cachedDataType;
							} else {
								// On a cache miss, the object type's sample in the schema
								// describes how its properties were written, and the data type
								// built from it is stored for later objects of the same type.
								final IRepositoryObjectTypeSampleRO objectTypeSample = schemaSample.getObjectTypeSample(this.repositoryObjectType.getRepositoryObjectTypeID());
								if (objectTypeSample != null) {
									final DTRepositoryPropertySetSample newDataType = new DTRepositoryPropertySetSample(this.repositoryObjectType, objectTypeSample);
									map_objectType_deserialiser.put(this.repositoryObjectType.getRepositoryObjectTypeID(), newDataType);

									dataTypeToReturn = newDataType;
								} else {
									// When the schema has no sample for this type, the normal data
									// type is used, and nothing is cached for it, so the schema is
									// asked again for the next object of this type.
									dataTypeToReturn = getDataTypeOfProperties(this.repositoryObjectType);
								}
							}
						} else {
							dataTypeToReturn = getDataTypeOfProperties(this.repositoryObjectType);
						}
					}
				} else {
					dataTypeToReturn = getDataTypeOfProperties(this.repositoryObjectType);
				}
			} else {
				dataTypeToReturn = super.getDataTypeOfPolymorphPropertyOrChildren(role);
			}
			return dataTypeToReturn;
		}

		@Override
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(final IKey role, final EXDataLoadingException exception) {
			// No loading error is tolerated; any failing role fails the whole object.
			return false;
		}

		@Override
		public Object createDataElement() {
			// The ID is taken from the resolved object type rather than the decoded value, and a
			// category that was never added stays null.
			return new RepositoryObjectSample(this.repositoryObjectType.getRepositoryObjectTypeID(), this.categoryID, this.properties);
		}
	}

	// Property set data types built for the schema sample currently set in CONTEXT_HACK
	private static IRepositorySchemaSampleRO sourceSchemaForWhichDataTypeCacheIsSetUp = null;
	/**
	 * Type manager the cached data types were built with; together with the schema field, it
	 * decides whether the cache is still valid.
	 */
	private static IRepositoryTypeManagerRO typeManagerForWhichDataTypeCacheIsSetUp = null;
	/**
	 * Keyed by object type ID using the ID hasher, so equal IDs that are different objects still
	 * find the same entry.
	 */
	private static final IMapRW_<IRepositoryObjectTypeID, DTRepositoryPropertySetSample> map_objectType_deserialiser = new HashMap_<IRepositoryObjectTypeID, DTRepositoryPropertySetSample>(
			IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);

	/**
	 * This is more or less a hack that allows to pass a IRepositorySchemaSampleRO to the deserialisation context.
	 */
	public static final ThreadLocal<IRepositorySchemaSampleRO> CONTEXT_HACK = new ThreadLocal<IRepositorySchemaSampleRO>();
}
