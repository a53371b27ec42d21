/*
 * Encodes and decodes samples of an attribute set's or object type's property values as structured
 * data, with one role per property type. The static getInstance methods obtain shared instances
 * through RepositoryRelatedDataTypes and pick a factory by key kind and loading mode; an ID
 * attribute set with a single property gets a delegating type that reads and writes just that
 * property. The constructor walks the property types of the given attribute set types, registers a
 * per-property data type under a role, and puts each property either in the mandatory set or in
 * the default-value map. During decoding, DataFactory collects property samples by role and
 * translates roles to local property type IDs through the map the constructor built. It then
 * checks mandatory properties and fills in defaults before building the
 * RepositoryPropertySetSample.
 */
package com.velrevia.repository.interFace.data.attributeset;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeUserID;
import com.velrevia.repository.interFace.importexport.exceptions.EXMissingProperty;
import com.velrevia.repository.interFace.importexport.imporT.InterpretationMessageCollector;
import com.velrevia.repository.interFace.importexport.schema.IRepositoryObjectTypeSampleRO;
import com.velrevia.repository.interFace.importexport.schema.IRepositoryPropertyTypeSampleRO;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryObjectTypeAttributeSetTypes;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.manager.GenericModificationTypeManager;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationPropertyType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.manager.IGenericModificationTypeManager;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySetSample;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryDelegatingDataType;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

/**
 * Properties are declared with constraint OPTIONAL_NULLABLE, so presence of required properties is
 * checked only in DataFactory.createDataElement, against mandatoryPropertyTypes.
 */
public class DTRepositoryPropertySetSample extends AbstractRepositoryStructuredDataType {

	private static final ILogger LOGGER = Logger.getLogger(DTRepositoryPropertySetSample.class);

	/**
	 * Creates the single-property delegating type when RepositoryRelatedDataTypes asks for a new
	 * instance for an attribute set type.
	 */
	private static final IRepositoryRelatedDataTypeFactory<SimpleIDAttributeSetDataType, IRepositoryAttributeSetType> INSTANCE_FACTORY_SIMPLEIDATTRIBUTESETTYPE = new IRepositoryRelatedDataTypeFactory<SimpleIDAttributeSetDataType, IRepositoryAttributeSetType>() {

		@Override
		public SimpleIDAttributeSetDataType createInstance(final IRepositoryAttributeSetType key) {
			return new SimpleIDAttributeSetDataType(key);
		}
	};

	/**
	 * These four factories differ only in key kind (attribute set type or object type) and in the
	 * withPortableLoading flag they pass to the private constructors.
	 */
	private static final IRepositoryRelatedDataTypeFactory<DTRepositoryPropertySetSample, IRepositoryAttributeSetType> INSTANCE_FACTORY_ATTRIBUTESETTYPE_WITHOUT_PORTABLE_LOADING = new IRepositoryRelatedDataTypeFactory<DTRepositoryPropertySetSample, IRepositoryAttributeSetType>() {

		@Override
		public DTRepositoryPropertySetSample createInstance(final IRepositoryAttributeSetType key) {
			final boolean withPortableLoading = false;
			return new DTRepositoryPropertySetSample(key, withPortableLoading);
		}
	};

	private static final IRepositoryRelatedDataTypeFactory<DTRepositoryPropertySetSample, IRepositoryAttributeSetType> INSTANCE_FACTORY_ATTRIBUTESETTYPE_WITH_PORTABLE_LOADING = new IRepositoryRelatedDataTypeFactory<DTRepositoryPropertySetSample, IRepositoryAttributeSetType>() {

		@Override
		public DTRepositoryPropertySetSample createInstance(final IRepositoryAttributeSetType key) {
			final boolean withPortableLoading = true;
			return new DTRepositoryPropertySetSample(key, withPortableLoading);
		}
	};

	private static final IRepositoryRelatedDataTypeFactory<DTRepositoryPropertySetSample, IRepositoryObjectType> INSTANCE_FACTORY_OBJECTTYPE_WITHOUT_PORTABLE_LOADING = new IRepositoryRelatedDataTypeFactory<DTRepositoryPropertySetSample, IRepositoryObjectType>() {

		@Override
		public DTRepositoryPropertySetSample createInstance(final IRepositoryObjectType key) {
			final boolean withPortableLoading = false;
			return new DTRepositoryPropertySetSample(key, withPortableLoading);
		}
	};

	private static final IRepositoryRelatedDataTypeFactory<DTRepositoryPropertySetSample, IRepositoryObjectType> INSTANCE_FACTORY_OBJECTTYPE_WITH_PORTABLE_LOADING = new IRepositoryRelatedDataTypeFactory<DTRepositoryPropertySetSample, IRepositoryObjectType>() {

		@Override
		public DTRepositoryPropertySetSample createInstance(final IRepositoryObjectType key) {
			final boolean withPortableLoading = true;
			return new DTRepositoryPropertySetSample(key, withPortableLoading);
		}
	};

	/**
	 * Represents the ID attribute set, when it holds exactly one property, by that property's own
	 * data type. Decoding yields a property sample that createWrappedData wraps into a one-entry
	 * set sample, and encoding unwraps it again. The constructor takes the first element of
	 * getPropertyTypes for both the delegate and propertyTypeID, so it must only be built for a
	 * set with exactly one property type, which getInstance ensures.
	 */
	private static class SimpleIDAttributeSetDataType extends AbstractRepositoryDelegatingDataType {

		private final IRepositoryPropertyTypeID propertyTypeID;

		public SimpleIDAttributeSetDataType(final IRepositoryAttributeSetType simpleIDAttributeSetType) {
			// The delegate is built without portable loading, matching the main constructor, which
			// also treats ID attribute set properties as mandatory and non-portable.
			super(SimpleIDAttributeSetDataType.class, simpleIDAttributeSetType, DTRepositoryPropertySample.getInstance(simpleIDAttributeSetType.getPropertyTypes().iterator().next(),
					false));
			propertyTypeID = simpleIDAttributeSetType.getPropertyTypes().iterator().next().getRepositoryPropertyTypeID();
		}

		@Override
		protected Object unwrapData(final Object wrappedData) {
			final IRepositoryPropertySetSample propertySetSample = (IRepositoryPropertySetSample) wrappedData;
			// Encoding side: pulls out the one property sample of the set so the delegate data
			// type can encode it alone.
			return propertySetSample.getPropertySample(propertyTypeID);
		}

		@Override
		protected Object createWrappedData(final Object unwrappedData) {
			final IRepositoryPropertySample propertySample = (IRepositoryPropertySample) unwrappedData;

			// Capacity 1 because the set sample holds just the single ID property; it is keyed
			// with the ID hasher so that getPropertySample(propertyTypeID) in unwrapData finds it
			// again.
			final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> properties = new HashMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample>(1,
					IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
			properties.put(propertyTypeID, propertySample);

			return new RepositoryPropertySetSample(properties);
		}

	}

	/**
	 * Returns the shared data type for an attribute set type. The ID attribute set with one
	 * property type yields the SimpleIDAttributeSetDataType and ignores withPortableLoading. The
	 * same set with two property types, or any other set, yields a DTRepositoryPropertySetSample
	 * built with the chosen loading mode. Being static synchronized, calls to either getInstance
	 * run one at a time.
	 */
	public static synchronized IRepositoryRelatedDataType getInstance(final IRepositoryAttributeSetType attributeSetType, final boolean withPortableLoading) {

		final boolean isIDAttributeSetType = IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER.isEqual(attributeSetType.getRepositoryAttributeSetTypeID(),
				BaseRepositoryObjectTypeAttributeSetTypes.NonInherited.ID_ID);
		// Both conditions are needed because the simple type reads only the first property type,
		// so any second one would be lost.
		final boolean isSimpleIDAttributeSetType = isIDAttributeSetType && attributeSetType.getPropertyTypes().size() == 1;

		final IRepositoryRelatedDataType dataType;
		if (isSimpleIDAttributeSetType) {
			dataType = RepositoryRelatedDataTypes.getInstance(SimpleIDAttributeSetDataType.class, attributeSetType, INSTANCE_FACTORY_SIMPLEIDATTRIBUTESETTYPE);

		} else {
			dataType = RepositoryRelatedDataTypes.getInstance(DTRepositoryPropertySetSample.class, attributeSetType, withPortableLoading ? INSTANCE_FACTORY_ATTRIBUTESETTYPE_WITH_PORTABLE_LOADING
					: INSTANCE_FACTORY_ATTRIBUTESETTYPE_WITHOUT_PORTABLE_LOADING);
		}

		return dataType;

	}

	/**
	 * Object-type variant: covers all attribute set types of the object type in one sample, with
	 * no special case for a single-property ID set.
	 */
	public static synchronized DTRepositoryPropertySetSample getInstance(final IRepositoryObjectType objectType, final boolean withPortableLoading) {
		return RepositoryRelatedDataTypes.getInstance(DTRepositoryPropertySetSample.class, objectType, withPortableLoading ? INSTANCE_FACTORY_OBJECTTYPE_WITH_PORTABLE_LOADING
				: INSTANCE_FACTORY_OBJECTTYPE_WITHOUT_PORTABLE_LOADING);
	}

	/**
	 * Equals withPortableLoading and decides whether a property that fails to decode is skipped
	 * rather than failing the whole set.
	 */
	private final boolean ignoreErroneousProperties;
	/**
	 * Property types that must be present when decoding; createDataElement checks them by their
	 * property type IDs.
	 */
	private final ISet_<IRepositoryPropertyType> mandatoryPropertyTypes;
	/**
	 * Property types loaded portably, each mapped to the default value from its generic
	 * modification property type, which is used when the decoded data lacks the property.
	 */
	private final IMap_<IRepositoryPropertyType, IRepositoryData> nonMandatoryPropertyTypes_2_defaultValue;
	/**
	 * Object type named in the EXMissingProperty message when a default value is filled in.
	 */
	private final IRepositoryObjectType affectedObjectType;
	/**
	 * Maps the role under which a property is encoded (its own ID, or the source schema's property
	 * type ID under portable loading) to the local property type ID that keys the resulting
	 * sample.
	 */
	private final IMap_<IRepositoryPropertyTypeID, IRepositoryPropertyTypeID> map_sourceProperty_property;

	/**
	 * A single attribute set type is wrapped in a one-element list so it runs through the same
	 * loop as an object type's sets; the instance is cachable and has no source schema.
	 */
	private DTRepositoryPropertySetSample(final IRepositoryAttributeSetType attributeSetType, final boolean withPortableLoading) {
		this(attributeSetType, new ArrayList_<IRepositoryAttributeSetType>(attributeSetType), attributeSetType.getObjectType(), null, withPortableLoading, true);
	}

	private DTRepositoryPropertySetSample(final IRepositoryObjectType objectType, final boolean withPortableLoading) {
		this(objectType, objectType.getAttributeSetTypes(), objectType, null, withPortableLoading, true);
	}

	/**
	 * Public, non-cachable variant for loading against a source schema. Portable loading is forced
	 * on, so non-ID properties are matched to the source sample by user ID and data type, and are
	 * optional with defaults.
	 */
	public DTRepositoryPropertySetSample(final IRepositoryObjectType objectType, final IRepositoryObjectTypeSampleRO sourceObjectTypeSample) {
		this(objectType, objectType.getAttributeSetTypes(), objectType, sourceObjectTypeSample, true, false);
	}

	/**
	 * key is what the base type is built with; affectedObjectType supplies the type manager and
	 * the object type for missing-property messages; asCachableInstance also decides whether
	 * listener registration happens.
	 */
	private DTRepositoryPropertySetSample(final IRepositoryDeclarationItem key, final ICollection_<? extends IRepositoryAttributeSetType> attributeSetTypes,
			final IRepositoryObjectType affectedObjectType, final IRepositoryObjectTypeSampleRO sourceObjectTypeSample, final boolean withPortableLoading, final boolean asCachableInstance) {
		super(DTRepositoryPropertySetSample.class, key, asCachableInstance);

		final IRepositoryTypeManagerRO typeManager = affectedObjectType.getRepositoryTypeManagerRO();
		// The generic modification type manager supplies the default values for non-mandatory
		// properties below.
		final IGenericModificationTypeManager genericModificationTypeManager = GenericModificationTypeManager.getGenericModificationTypeManager(typeManager);

		final ISetRW_<IRepositoryPropertyType> mandatoryPropertyTypesRW = new HashSet_<IRepositoryPropertyType>(IHasher_.OBJECT_IDENTITY_HASHER);
		final IMapRW_<IRepositoryPropertyType, IRepositoryData> nonMandatoryPropertyTypes_2_defaultValueRW = new HashMap_<IRepositoryPropertyType, IRepositoryData>(
				IHasher_.OBJECT_IDENTITY_HASHER);
		final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertyTypeID> map_sourceProperty_property_RW = new HashMap_<IRepositoryPropertyTypeID, IRepositoryPropertyTypeID>(
				IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
		for (final IRepositoryAttributeSetType attributeSetType : attributeSetTypes) {
			// Properties of the ID attribute set are loaded non-portably and are mandatory,
			// whatever withPortableLoading says.
			final boolean isIDAttributeSetType = IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER.isEqual(attributeSetType.getRepositoryAttributeSetTypeID(),
					BaseRepositoryObjectTypeAttributeSetTypes.NonInherited.ID_ID);
			for (final IRepositoryPropertyType propertyType : attributeSetType.getPropertyTypes()) {
				final IRepositoryPropertyTypeID propertyTypeID = propertyType.getRepositoryPropertyTypeID();

				DTRepositoryPropertySample propertySampleDataType = null;

				final IRepositoryPropertyTypeUserID userID = propertyType.getRepositoryPropertyTypeUserID();
				// Source matching is tried only when a source schema is present and the property
				// has a user ID; otherwise the property's own ID is its role.
				if (withPortableLoading && !isIDAttributeSetType && sourceObjectTypeSample != null && userID != null) {
					final IRepositoryPropertyTypeSampleRO sourcePropertyTypeSample = sourceObjectTypeSample.getPropertyTypeSample(userID);
					// A source property with the same user ID but a different data type ID is not
					// matched. In that case propertySampleDataType stays null, no role is
					// registered, and the property can only be filled from its default value.
					if ((sourcePropertyTypeSample != null)
							&& IRepositoryDataTypeID.IS_EQUAL_DATA_TYPE_ID_HASHER.isEqual(sourcePropertyTypeSample.getDataTypeID(), propertyType.getDataType().getRepositoryDataTypeID())) {
						final IRepositoryPropertyTypeID sourcePropertyTypeID = sourcePropertyTypeSample.getRepositoryPropertyTypeID();

						// Decodes values laid out according to the source property type sample,
						// under the source property type ID as role.
						propertySampleDataType = new DTRepositoryPropertySample(propertyType, sourcePropertyTypeSample);

						registerDataTypeForPropertyType(propertyTypeID, sourcePropertyTypeID, map_sourceProperty_property_RW, propertySampleDataType);
					}
				} else {
					// The second argument is false for ID attribute set properties, and for every
					// property when withPortableLoading is false.
					propertySampleDataType = DTRepositoryPropertySample.getInstance(propertyType, (withPortableLoading && (!isIDAttributeSetType)));

					registerDataTypeForPropertyType(propertyTypeID, propertyTypeID, map_sourceProperty_property_RW, propertySampleDataType);
				}

				// Only cachable instances register with the property data type's listener manager;
				// the public import constructor skips this.
				if (propertySampleDataType != null && asCachableInstance) {
					registerAtNeededResource(propertySampleDataType.getListenerManager(), this);
				}

				// With withPortableLoading true, a property of a non-ID set goes into the default
				// map even when no source property matched, while an ID set property goes into
				// mandatoryPropertyTypesRW.
				if (withPortableLoading && (!isIDAttributeSetType)) {
					final IGenericModificationPropertyType genericModificationPropertyType = (IGenericModificationPropertyType) genericModificationTypeManager
							.getGenericModificationPropertyType(propertyType);
					final IRepositoryData defaultValue = genericModificationPropertyType.getDefaultValue();
					nonMandatoryPropertyTypes_2_defaultValueRW.put(propertyType, defaultValue);
				} else {
					mandatoryPropertyTypesRW.add(propertyType);
				}
			}
		}
		// Erroneous properties are tolerated exactly when non-ID properties are portable, that is,
		// optional with defaults.
		this.ignoreErroneousProperties = withPortableLoading;
		this.mandatoryPropertyTypes = mandatoryPropertyTypesRW;
		this.nonMandatoryPropertyTypes_2_defaultValue = nonMandatoryPropertyTypes_2_defaultValueRW;
		this.affectedObjectType = affectedObjectType;
		this.map_sourceProperty_property = map_sourceProperty_property_RW;
	}

	/**
	 * Records the role-to-local translation used by DataFactory.addPropertyOrChild and declares
	 * the role in the base structured data type; for non-portable properties both IDs are the
	 * same.
	 */
	private void registerDataTypeForPropertyType(final IRepositoryPropertyTypeID propertyTypeID, final IRepositoryPropertyTypeID sourcePropertyTypeID,
			final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertyTypeID> map_sourceProperty_property_RW, final IDataType propertySampleDataType) {
		map_sourceProperty_property_RW.put(sourcePropertyTypeID, propertyTypeID);

		addPropertyType(sourcePropertyTypeID, propertySampleDataType, PropertyOrChildrenConstraint.OPTIONAL_NULLABLE);
	}

	/**
	 * Flags are not part of this data type; every call throws.
	 */
	@Override
	public boolean isSet(final Object data, final IKey role) {
		throw new IllegalArgumentException();
	}

	/**
	 * Treats the role directly as a property type ID via convertToPropertyTypeID and returns the
	 * sample stored under it in the set sample.
	 */
	@Override
	public Object getProperty(final Object data, final IKey role) {
		final IRepositoryPropertySetSample typedData = (IRepositoryPropertySetSample) data;

		final IRepositoryPropertyTypeID propertyTypeID = convertToPropertyTypeID(role);

		final IRepositoryPropertySample repositoryData = typedData.getPropertySample(propertyTypeID);
		return repositoryData;
	}

	/**
	 * Wraps the role's canonical string as a property type ID that implements only
	 * toCanonicalString, so roles can serve as keys in the maps hashed with
	 * IS_EQUAL_PROPERTY_TYPE_ID_HASHER.
	 */
	private IRepositoryPropertyTypeID convertToPropertyTypeID(final IKey role) {
		final IRepositoryPropertyTypeID propertyTypeID = new IRepositoryPropertyTypeID() {

			@Override
			public String toCanonicalString() {
				return role.toCanonicalString();
			}
		};
		return propertyTypeID;
	}

	/**
	 * Children are not part of this data type; every call throws.
	 */
	@Override
	public IList_<Object> getChildren(final Object data, final IKey role) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Collects the decoded property samples of one set. Each createStructuredDataFactory call
	 * makes a fresh factory, so samples from separate decodings are kept apart.
	 */
	private class DataFactory extends AbstractStructuredDataFactory {

		/**
		 * Keyed by local property type IDs, after translation from the encoded roles.
		 */
		private final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertyTypeID_2_propertySample = new HashMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample>(
				IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);

		@Override
		public void setFlag(final IKey role) {
			throw new IllegalArgumentException();
		}

		@Override
		public void addPropertyOrChild(final IKey role, final Object propertyOrChild) {
			final IRepositoryPropertyTypeID sourcePropertyTypeID = convertToPropertyTypeID(role);
			// Translates the encoded role, which may be a source schema ID, to the local ID that
			// keys the sample.
			final IRepositoryPropertyTypeID propertyTypeID = map_sourceProperty_property.getByKey(sourcePropertyTypeID);
			final IRepositoryPropertySample propertySample = (IRepositoryPropertySample) propertyOrChild;
			propertyTypeID_2_propertySample.put(propertyTypeID, propertySample);

		}

		/**
		 * The mandatory check runs first, so a missing mandatory property fails the whole set
		 * before any defaults are filled in.
		 */
		@Override
		public Object createDataElement() throws EXDataCreationFailed {
			for (final IRepositoryPropertyType propertyType : mandatoryPropertyTypes) {
				final IRepositoryPropertyTypeID propertyTypeID = propertyType.getRepositoryPropertyTypeID();
				if (!propertyTypeID_2_propertySample.containsKey(propertyTypeID)) {
					// Wrapped in EXDataCreationFailed, the exception this method declares.
					throw new EXDataCreationFailed(new IllegalArgumentException("Missing property of type " + propertyTypeID.toCanonicalString()));
				}
			}

			// missing non-mandatory properties are filled with their default value and reported
			for (final IEntry_<? extends IRepositoryPropertyType, ? extends IRepositoryData> nonMandatoryPropertyType_2_defaultValue : nonMandatoryPropertyTypes_2_defaultValue) {
				final IRepositoryPropertyType propertyType = nonMandatoryPropertyType_2_defaultValue.getKey();
				final IRepositoryPropertyTypeID propertyTypeID = propertyType.getRepositoryPropertyTypeID();
				// If portable properties A and B are known and only A was decoded, B gets a
				// RepositoryPropertySample of its default value and one EXMissingProperty naming B
				// is logged.
				if (!propertyTypeID_2_propertySample.containsKey(propertyTypeID)) {
					final IRepositoryData defaultValue = nonMandatoryPropertyType_2_defaultValue.getValue();
					final IRepositoryPropertySample defaultValueSample = new RepositoryPropertySample(defaultValue);
					propertyTypeID_2_propertySample.put(propertyTypeID, defaultValueSample);

					// The qualified access reaches the outer data type's affectedObjectType from
					// this inner factory.
					final EXMissingProperty missingProperty = new EXMissingProperty(DTRepositoryPropertySetSample.this.affectedObjectType.getRepositoryObjectTypeID(), propertyTypeID);
					InterpretationMessageCollector.logInterpretationMessage(missingProperty);
				}
			}

			// The resulting sample holds both decoded and defaulted properties under local
			// property type IDs.
			return new RepositoryPropertySetSample(propertyTypeID_2_propertySample);
		}

		/**
		 * Logs each erroneous property at debug level. Returning ignoreErroneousProperties lets
		 * portable loading skip the bad property; if it is then never added and is non-mandatory,
		 * createDataElement fills in its default.
		 */
		@Override
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(final IKey role, final EXDataLoadingException exception) {
			DTRepositoryPropertySetSample.LOGGER.debug("Data decoding, erroneous property sample: " + role.toCanonicalString());
			return DTRepositoryPropertySetSample.this.ignoreErroneousProperties;
		}

	}

	/**
	 * Each call returns a new DataFactory bound to this data type's property maps.
	 */
	@Override
	public AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}

}
