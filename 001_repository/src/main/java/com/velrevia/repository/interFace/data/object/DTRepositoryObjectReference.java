/*
 * Serializes and rebuilds a repository object reference as two mandatory roles. The first is the
 * object type ID, which has a fixed data type. The second is the object ID, a property-set sample
 * whose data type comes from the referenced object type's ID attribute set type. Instances are
 * obtained per type manager through RepositoryRelatedDataTypes and INSTANCE_FACTORY. When writing,
 * the type ID in the value picks the object ID's data type through the type manager. When loading,
 * DataFactory resolves the type ID to an object type at once, rejects unknown types, uses that
 * type to choose how the object ID is read, and builds a RepositoryObjectReference.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.codec.data.EXDataAssemblingFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownRepositoryObjectType;
import com.velrevia.repository.interFace.data.attributeset.DTRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.object.DTRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeSingletonFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

public class DTRepositoryObjectReference extends AbstractRepositoryStructuredDataType {

	private static final IKey ROLE_OBJECT_TYPE_ID = Key.getCanonicalKeyInstance("objecttypeid");
	private static final IKey ROLE_OBJECT_ID = Key.getCanonicalKeyInstance("objectid");

	/**
	 * Called by RepositoryRelatedDataTypes to build an instance for a type manager; the
	 * constructor is private, so this is the only way one is created.
	 */
	private static final IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryObjectReference> INSTANCE_FACTORY = new IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryObjectReference>() {

		@Override
		public DTRepositoryObjectReference createInstance(final IRepositoryTypeManagerRO typeManager) {
			return new DTRepositoryObjectReference(typeManager);
		}

	};


	public synchronized static DTRepositoryObjectReference getInstance(final IRepositoryTypeManagerRO typeManager) {
		return RepositoryRelatedDataTypes.getInstance(DTRepositoryObjectReference.class, typeManager, DTRepositoryObjectReference.INSTANCE_FACTORY);
	}


	private final IRepositoryTypeManagerRO repositoryTypeManager;

	private DTRepositoryObjectReference(final IRepositoryTypeManagerRO repositoryTypeManager) {
		super(DTRepositoryObjectReference.class, repositoryTypeManager);

		this.repositoryTypeManager = repositoryTypeManager;


		this.addPropertyType(ROLE_OBJECT_TYPE_ID, DTRepositoryObjectTypeID.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);

		// Polymorphic because each object type has its own ID attribute set type, so the object
		// ID's data type differs with the referenced type.
		this.addPolymorphPropertyType(ROLE_OBJECT_ID, PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);

		// Registers this type at the listener manager of every object type's ID-sample data type.
		// Each is obtained with the same arguments getDataTypeOfObjectID uses later, so this type
		// is tied to each data type it may hand object IDs to.
		final IIterator_<? extends IRepositoryObjectType> i = repositoryTypeManager.getAllObjectTypes().iterator();
		while (i.hasNext()) {
			final IRepositoryObjectType repositoryObjectType = i.next();
			final IRepositoryAttributeSetType idAttributeSetType = repositoryObjectType.getIDAttributeSetType();

			final boolean withPortableLoading = false;
			this.registerAtNeededResource(DTRepositoryPropertySetSample.getInstance(idAttributeSetType, withPortableLoading).getListenerManager(), this);
		}

	}




	@Override
	protected IDataType getDataTypeOfPolymorphPropertyOrChildren(final Object data, final IKey role) {
		final IRepositoryObjectReference typedData = (IRepositoryObjectReference)data;

		final IDataType dataType;
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_ID)) {
			final IRepositoryObjectTypeID repositoryObjectTypeID = typedData.getObjectTypeID();
			// The type ID stored in the reference picks the object type, whose ID attribute set
			// type decides how the object ID is encoded.
			final IRepositoryObjectType repositoryObjectType = this.repositoryTypeManager.getObjectType(repositoryObjectTypeID);

			dataType = this.getDataTypeOfObjectID(repositoryObjectType);
		}
		else {
			dataType = super.getDataTypeOfPolymorphPropertyOrChildren(data, role);
		}

		return dataType;
	}

	private IRepositoryRelatedDataType getDataTypeOfObjectID(final IRepositoryObjectType repositoryObjectType) {
		final IRepositoryAttributeSetType idAttributeSetType = repositoryObjectType.getIDAttributeSetType();

		final boolean withPortableLoading = false;
		final IRepositoryRelatedDataType dataType = DTRepositoryPropertySetSample.getInstance(idAttributeSetType, withPortableLoading);

		return dataType;
	}


	@Override
	public boolean isSet(final Object data, final IKey role) {
		throw new IllegalArgumentException();
	}

	@Override
	public Object getProperty(final Object data, final IKey role) {
		final IRepositoryObjectReference typedData = (IRepositoryObjectReference)data;

		final Object propertyData;

		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_TYPE_ID)) {
			propertyData = typedData.getObjectTypeID();
		}
		else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_ID)) {
			// The object ID is written with the sample data type chosen in getDataTypeOfObjectID
			// for this reference's object type.
			propertyData = typedData.getObjectID();
		}
		else {
			throw new IllegalArgumentException();
		}

		return propertyData;
	}

	@Override
	public IList_<Object> getChildren(final Object data, final IKey role) {
		throw new UnsupportedOperationException();
	}






	@Override
	public AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}

	private class DataFactory extends AbstractStructuredDataFactory {
		/**
		 * Resolved from the type ID as soon as that role arrives, so the object ID's data type can
		 * be chosen before the object ID itself is read.
		 */
		private IRepositoryObjectType repositoryObjectType;
		private IRepositoryPropertySetSample repositoryObjectID;

		@Override
		public void setFlag(final IKey role) {
			throw new IllegalArgumentException();
		}

		@Override
		public void addPropertyOrChild(final IKey role, final Object propertyOrChild) throws EXDataAssemblingFailed {
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_TYPE_ID)) {
				final IRepositoryObjectTypeID repositoryObjectTypeID = (IRepositoryObjectTypeID)propertyOrChild;

				// A null result means the type manager has no such object type; assembly then
				// stops with EXDataAssemblingFailed wrapping EXUnknownRepositoryObjectType.
				this.repositoryObjectType = DTRepositoryObjectReference.this.repositoryTypeManager.findObjectType(repositoryObjectTypeID);
				if (this.repositoryObjectType == null) {
					throw new EXDataAssemblingFailed(new EXUnknownRepositoryObjectType(repositoryObjectTypeID));
				}
			}
			else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_ID)) {
				this.repositoryObjectID = (IRepositoryPropertySetSample)propertyOrChild;
			}
			else {
				throw new IllegalArgumentException();
			}
		}

		@Override
		public IDataType getDataTypeOfPolymorphPropertyOrChildren(final IKey role) {
			final IDataType dataType;
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_ID)) {
				// Needs the type ID role first: while repositoryObjectType is still null,
				// getIDAttributeSetType cannot be reached and the call fails.
				dataType = DTRepositoryObjectReference.this.getDataTypeOfObjectID(this.repositoryObjectType);
			}
			else {
				dataType = super.getDataTypeOfPolymorphPropertyOrChildren(role);
			}

			return dataType;
		}

		@Override
		public Object createDataElement() {
			// The type ID is taken from the resolved object type rather than from the raw loaded
			// value.
			return new RepositoryObjectReference(this.repositoryObjectType.getRepositoryObjectTypeID(), this.repositoryObjectID);
		}

		@Override
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(final IKey role, final EXDataLoadingException exception) {
			// No role's loading error is treated as ignorable.
			return false;
		}

	}

}
