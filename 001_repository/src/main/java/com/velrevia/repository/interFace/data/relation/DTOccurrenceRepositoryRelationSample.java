/*
 * A structured data type that encodes and decodes occurrence relation samples as four mandatory
 * properties: the relation type ID, the occurring object's ID, the containing object's ID and an
 * occurrence ID string. One instance exists per type manager, obtained through getInstance. For
 * writing, getProperty reads the four values from an IOccurrenceRepositoryRelationSample. The data
 * type of each object-ID property is chosen per sample by looking up its relation type in the type
 * manager. For reading, the inner DataFactory collects the four values and builds an
 * OccurrenceRepositoryRelationSample. The relation type ID must reach the factory before either
 * object-ID role is resolved, because that lookup uses the relation type it stored.
 */
package com.velrevia.repository.interFace.data.relation;

import com.velrevia.lib.codec.data.EXDataAssemblingFailed;
import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.DTString;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownRepositoryRelationType;
import com.velrevia.repository.interFace.data.attributeset.DTRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.relation.DTRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;
import com.velrevia.repository.lib.high.implementation.access.OccurrenceRepositoryRelationSample;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeSingletonFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

public class DTOccurrenceRepositoryRelationSample extends AbstractRepositoryStructuredDataType {

	/**
	 * The four role keys name the properties declared in the constructor, and every role dispatch
	 * below compares against them with IKey.IS_EQUAL_IKEY_HASHER.
	 */
	private static final IKey ROLE_RELATION_TYPE_ID = Key.getCanonicalKeyInstance("relationtypeid");
	private static final IKey ROLE_OCCURRING_OBJECT = Key.getCanonicalKeyInstance("occurringobject");
	private static final IKey ROLE_OCCURRENCE_CONTAINER = Key.getCanonicalKeyInstance("occurrencecontainer");
	private static final IKey ROLE_OCCURRENCE_ID = Key.getCanonicalKeyInstance("occurrenceid");

	

	/**
	 * RepositoryRelatedDataTypes calls this factory to create the instance for a type manager that
	 * has none yet.
	 */
	private static final IRepositoryRelatedDataTypeSingletonFactory<DTOccurrenceRepositoryRelationSample> INSTANCE_FACTORY = new IRepositoryRelatedDataTypeSingletonFactory<DTOccurrenceRepositoryRelationSample>() {
		@Override
		public DTOccurrenceRepositoryRelationSample createInstance(IRepositoryTypeManagerRO key) {
			return new DTOccurrenceRepositoryRelationSample(key);
		}		
	};

	/**
	 * Returns the instance that RepositoryRelatedDataTypes keeps for this class and type manager,
	 * creating it through INSTANCE_FACTORY. Because the method is static synchronized, calls
	 * through it are serialized on the class object.
	 */
	public static synchronized DTOccurrenceRepositoryRelationSample getInstance(IRepositoryTypeManagerRO typeManager) {
		return RepositoryRelatedDataTypes.getInstance(DTOccurrenceRepositoryRelationSample.class, typeManager, INSTANCE_FACTORY);
	}

	/**
	 * Resolves a sample's relation type ID into its occurrence relation type, which in turn gives
	 * the object types whose ID data types the two polymorphic roles use.
	 */
	private final IRepositoryTypeManagerRO repositoryTypeManager;

	private DTOccurrenceRepositoryRelationSample(IRepositoryTypeManagerRO repositoryTypeManager) {
		super(DTOccurrenceRepositoryRelationSample.class, repositoryTypeManager);

		this.repositoryTypeManager = repositoryTypeManager;

		// make sure all occurrence relation type's object types can be loaded
		for (IOccurrenceRepositoryRelationType repositoryRelationType : repositoryTypeManager.getAllOccurrenceRelationTypes()) {

			// related occurring object:
			IRepositoryObjectType repositoryObjectType = repositoryRelationType.getOccurringRelationContributionType().getRelatedObjectType();
			// For every occurrence relation type known to the type manager, the ID data types of
			// both related object types are fetched and this type registers with their listener
			// managers.
			IRepositoryRelatedDataType objectIDDataType = getDataTypeOfObjectID(repositoryObjectType);
			registerAtNeededResource(objectIDDataType.getListenerManager(), this);

			// related occurrence containing object:
			repositoryObjectType = repositoryRelationType.getOccurrenceRelationContributionType().getRelatedObjectType();
			objectIDDataType = getDataTypeOfObjectID(repositoryObjectType);
			registerAtNeededResource(objectIDDataType.getListenerManager(), this);
		}

		// The two object roles are polymorphic because their data type depends on the relation
		// type of each individual sample, not on this type alone.
		this.addPropertyType(ROLE_RELATION_TYPE_ID, DTRepositoryRelationTypeID.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		this.addPolymorphPropertyType(ROLE_OCCURRING_OBJECT, PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		this.addPolymorphPropertyType(ROLE_OCCURRENCE_CONTAINER, PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		this.addPropertyType(ROLE_OCCURRENCE_ID, DTString.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
	}

	/**
	 * The occurring object uses the occurring contribution's object type and the container uses
	 * the occurrence contribution's object type; each is mapped to its ID property set data type.
	 * Any other role is passed to the superclass.
	 */
	@Override
	protected IDataType getDataTypeOfPolymorphPropertyOrChildren(Object data, IKey role) {
		IDataType dataType;

		IOccurrenceRepositoryRelationSample typedData = (IOccurrenceRepositoryRelationSample)data;
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OCCURRING_OBJECT)) {
			IRepositoryRelationTypeID repositoryRelationTypeID = typedData.getRelationTypeID();
			IOccurrenceRepositoryRelationType repositoryRelationType = repositoryTypeManager.getOccurrenceRelationType(repositoryRelationTypeID);

			IRepositoryObjectType repositoryObjectType = repositoryRelationType.getOccurringRelationContributionType().getRelatedObjectType();
			dataType = getDataTypeOfObjectID(repositoryObjectType);
		} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OCCURRENCE_CONTAINER)) {
			IRepositoryRelationTypeID repositoryRelationTypeID = typedData.getRelationTypeID();
			IOccurrenceRepositoryRelationType repositoryRelationType = repositoryTypeManager.getOccurrenceRelationType(repositoryRelationTypeID);
			IRepositoryObjectType repositoryObjectType = repositoryRelationType.getOccurrenceRelationContributionType().getRelatedObjectType();
			dataType = getDataTypeOfObjectID(repositoryObjectType);
		} else {
			dataType = super.getDataTypeOfPolymorphPropertyOrChildren(data, role);
		}

		return dataType;
	}

	/**
	 * Gives the property set data type for the object type's ID attribute set, requested with
	 * portable loading switched off.
	 */
	private IRepositoryRelatedDataType getDataTypeOfObjectID(IRepositoryObjectType repositoryObjectType) {
		boolean withPortableLoading = false;
		IRepositoryRelatedDataType dataType = DTRepositoryPropertySetSample.getInstance(repositoryObjectType.getIDAttributeSetType(), withPortableLoading);
		return dataType;
	}

	public boolean isSet(Object data, IKey role) {
		throw new IllegalArgumentException();
	}

	/**
	 * Maps each role to the matching getter of the sample and throws IllegalArgumentException for
	 * any other role.
	 */
	@Override
	public Object getProperty(Object data, IKey role) {
		Object propertyData;
		IOccurrenceRepositoryRelationSample typedData = (IOccurrenceRepositoryRelationSample)data;
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_RELATION_TYPE_ID)) {
			propertyData = typedData.getRelationTypeID();
		} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OCCURRING_OBJECT)) {
			propertyData = typedData.getObjectIDofOccuringObject();
		} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OCCURRENCE_CONTAINER)) {
			propertyData = typedData.getObjectIDofOccurrenceContainingObject();
		} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OCCURRENCE_ID)) {
			propertyData = typedData.getOccurrenceID();
		} else {
			throw new IllegalArgumentException();
		}

		return propertyData;
	}

	/**
	 * The constructor declares only properties and no children, so child access is unsupported.
	 */
	@Override
	public IList_<Object> getChildren(Object data, IKey role) {
		throw new UnsupportedOperationException();
	}

	@Override
	public AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}

	/**
	 * Holds the values of one sample while it is being assembled, until createDataElement combines
	 * them; a new factory is made per call to createStructuredDataFactory.
	 */
	private class DataFactory extends AbstractStructuredDataFactory {
		/**
		 * Stays null until the relation type ID role has been added; both
		 * getDataTypeOfPolymorphPropertyOrChildren and createDataElement dereference it.
		 */
		private IOccurrenceRepositoryRelationType repositoryRelationType;
		private IRepositoryPropertySetSample objectIDofOccuringObject;
		private IRepositoryPropertySetSample objectIDofOccurenceContainingObject;
		private String occurenceID;

		@Override
		public void setFlag(IKey role) {
			throw new IllegalArgumentException();
		}

		@Override
		public void addPropertyOrChild(IKey role, Object propertyOrChild) throws EXDataAssemblingFailed {
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_RELATION_TYPE_ID)) {
				IRepositoryRelationTypeID repositoryRelationTypeID = (IRepositoryRelationTypeID)propertyOrChild;

				// findOccurrenceRelationType returns null for an ID that the manager does not
				// know. That case becomes an EXDataAssemblingFailed wrapping
				// EXUnknownRepositoryRelationType, so loading stops with a data error instead of
				// failing later on a null type.
				this.repositoryRelationType = repositoryTypeManager.findOccurrenceRelationType(repositoryRelationTypeID);
				if (this.repositoryRelationType == null) {
					throw new EXDataAssemblingFailed(new EXUnknownRepositoryRelationType(repositoryRelationTypeID));
				}
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OCCURRING_OBJECT)) {
				this.objectIDofOccuringObject = (IRepositoryPropertySetSample)propertyOrChild;
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OCCURRENCE_CONTAINER)) {
				this.objectIDofOccurenceContainingObject = (IRepositoryPropertySetSample)propertyOrChild;
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OCCURRENCE_ID)) {
				this.occurenceID = (String)propertyOrChild;
			} else {
				throw new IllegalArgumentException();
			}
		}

		/**
		 * Uses the relation type stored by addPropertyOrChild, so the relation type ID must be
		 * added before either object role is read.
		 */
		@Override
		public IDataType getDataTypeOfPolymorphPropertyOrChildren(IKey role) {
			IDataType dataType;
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OCCURRING_OBJECT)) {
				IRepositoryObjectType repositoryObjectType = this.repositoryRelationType.getOccurringRelationContributionType().getRelatedObjectType();
				dataType = getDataTypeOfObjectID(repositoryObjectType);
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OCCURRENCE_CONTAINER)) {
				IRepositoryObjectType repositoryObjectType = this.repositoryRelationType.getOccurrenceRelationContributionType().getRelatedObjectType();
				dataType = getDataTypeOfObjectID(repositoryObjectType);
			} else {
				throw new IllegalArgumentException();
			}

			return dataType;
		}

		/**
		 * No loading error on any role is ignored, so any failing property aborts assembly of the
		 * whole sample.
		 */
		@Override
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey role, EXDataLoadingException exception) {
			return false;
		}

		/**
		 * The relation type ID is taken again from the resolved relation type. The object IDs and
		 * the occurrence ID are passed exactly as they were collected.
		 */
		@Override
		public Object createDataElement() throws EXDataCreationFailed {
			return new OccurrenceRepositoryRelationSample(this.repositoryRelationType.getRepositoryRelationTypeID(), this.objectIDofOccuringObject,
					this.objectIDofOccurenceContainingObject, this.occurenceID);
		}
	}
}
