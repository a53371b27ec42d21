/*
 * Encodes a cross-link relation sample as two properties and rebuilds it from them: a relation
 * type ID of fixed type, and a polymorph contributions map whose data type depends on that
 * relation type. One instance exists per type manager, reached through getInstance. When writing,
 * getProperty supplies both values and the polymorph lookup picks the contributions type from the
 * data's own type ID. When reading, a DataFactory collects both properties, needing the type ID
 * before the contributions type can be resolved, then checks the contribution count and wraps the
 * sample in a reference.
 */
package com.velrevia.repository.interFace.data.relation;

import com.velrevia.lib.codec.data.EXDataAssemblingFailed;
import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownRepositoryRelationType;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.relation.DTRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.transactions.exceptions.EXCrossLinkRelationSampleCannotBeOfType;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationReference;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationSample;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeSingletonFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

public class DTCrossLinkRepositoryRelationReference extends AbstractRepositoryStructuredDataType {

	/**
	 * Roles are canonical keys and are always compared with IS_EQUAL_IKEY_HASHER, not by identity.
	 */
	private final static IKey ROLE_RELATION_TYPE_ID = Key.getCanonicalKeyInstance("relationtypeid"); //$NON-NLS-1$
	private final static IKey ROLE_RELATION_CONTRIBUTIONS = Key.getCanonicalKeyInstance("relationcontributions"); //$NON-NLS-1$
	
	
	/**
	 * Hands the private constructor to RepositoryRelatedDataTypes, which keys the created instance
	 * by the type manager.
	 */
	private final static IRepositoryRelatedDataTypeSingletonFactory<DTCrossLinkRepositoryRelationReference> INSTANCE_FACTORY =  new IRepositoryRelatedDataTypeSingletonFactory<DTCrossLinkRepositoryRelationReference>() {
		public  DTCrossLinkRepositoryRelationReference createInstance(final IRepositoryTypeManagerRO key) {
			return new DTCrossLinkRepositoryRelationReference(key);
		}
	};
	
	/**
	 * Synchronized so that concurrent first requests go through the registry one at a time.
	 */
	public static synchronized DTCrossLinkRepositoryRelationReference getInstance(final IRepositoryTypeManagerRO typeManager) {
		return RepositoryRelatedDataTypes.getInstance(DTCrossLinkRepositoryRelationReference.class, typeManager, INSTANCE_FACTORY);
	}

	private final IRepositoryTypeManagerRO repositoryTypeManager;
		
	private DTCrossLinkRepositoryRelationReference(final IRepositoryTypeManagerRO repositoryTypeManager) {
		super(DTCrossLinkRepositoryRelationReference.class, repositoryTypeManager);
		
		this.repositoryTypeManager = repositoryTypeManager;
		
		// Both properties are mandatory and non-null; contributions get no fixed data type because
		// it is chosen per relation type at run time.
		this.addPropertyType(ROLE_RELATION_TYPE_ID, DTRepositoryRelationTypeID.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		this.addPolymorphPropertyType(ROLE_RELATION_CONTRIBUTIONS, PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);

		// Registers at the listener manager of the contributions type of each cross-link relation
		// type the manager knows when this runs; the loop does not see relation types added
		// afterwards.
		IIterator_<? extends ICrossLinkRepositoryRelationType> i = repositoryTypeManager.getAllCrossLinkRelationTypes().iterator();
		while(i.hasNext()) {
			ICrossLinkRepositoryRelationType repositoryRelationType = i.next();
			this.registerAtNeededResource(
					DTCrossLinkRepositoryRelationContributionsSample.getInstance(repositoryRelationType).getListenerManager(), 
					this
			);		
		}

	}
	
	
	@Override
	protected IDataType getDataTypeOfPolymorphPropertyOrChildren(final Object data, final IKey role) {
		
		// Any data that is not a relation reference fails this cast with ClassCastException.
		final ICrossLinkRepositoryRelationReference typedData = (ICrossLinkRepositoryRelationReference)data;
		
		final IDataType dataType;
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_RELATION_CONTRIBUTIONS)) {
			final IRepositoryRelationTypeID repositoryRelationTypeID = typedData.getRelationTypeID();
			// The contributions type follows the relation type named by the data itself, so
			// references of different relation types get different contributions types.
			final ICrossLinkRepositoryRelationType repositoryRelationType = this.repositoryTypeManager.getCrossLinkRelationType(repositoryRelationTypeID);
			
			dataType = this.getDataTypeOfRelationContributions(repositoryRelationType);
		} else {
			dataType = super.getDataTypeOfPolymorphPropertyOrChildren(data, role);
		}
		
		return dataType;
	}
	
	private DTCrossLinkRepositoryRelationContributionsSample getDataTypeOfRelationContributions(final ICrossLinkRepositoryRelationType repositoryRelationType) {
		return DTCrossLinkRepositoryRelationContributionsSample.getInstance(repositoryRelationType);
	}


	/**
	 * No flags are declared, so every query is rejected.
	 */
	public boolean isSet(final Object data, final IKey role) {
		throw new IllegalArgumentException();
	}
	
	public Object getProperty(final Object data, final IKey role) {
		final ICrossLinkRepositoryRelationReference typedData = (ICrossLinkRepositoryRelationReference)data;
		
		final Object propertyData;
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_RELATION_TYPE_ID)) {
			propertyData = typedData.getRelationTypeID();
		} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_RELATION_CONTRIBUTIONS)) {
			// The whole role-ID-to-sample map is one value, encoded with the polymorph type
			// resolved above.
			propertyData = typedData.getRoleID2ObjectIDMap();
		} else {
			throw new IllegalArgumentException();
		}

		return propertyData;
	}

	public IList_<Object> getChildren(final Object data, final IKey role) {
		throw new UnsupportedOperationException();
	}	
	
	public AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}
	
	/**
	 * Holds decoded properties in its fields until createDataElement builds the result; each
	 * createStructuredDataFactory call gets a fresh one.
	 */
	private class DataFactory extends AbstractStructuredDataType.AbstractStructuredDataFactory {
		
		private ICrossLinkRepositoryRelationType repositoryRelationType;
		private IMap_<IRepositoryRelationContributionRoleID,IRepositoryPropertySetSample> repositoryRoleID2ObjectID;

		public void setFlag(IKey role) {
			throw new IllegalArgumentException();
		}

		@SuppressWarnings({ "unchecked" })
		public void addPropertyOrChild(IKey role, Object propertyOrChild) throws EXDataAssemblingFailed {
			
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_RELATION_TYPE_ID)) {
				IRepositoryRelationTypeID repositoryRelationTypeID = (IRepositoryRelationTypeID)propertyOrChild;
				// findCrossLinkRelationType yields null for an ID the manager does not know, which
				// is turned into an assembling failure here.
				this.repositoryRelationType = repositoryTypeManager.findCrossLinkRelationType(repositoryRelationTypeID);
					
				if (this.repositoryRelationType == null) {
					throw new EXDataAssemblingFailed(
						new EXUnknownRepositoryRelationType(repositoryRelationTypeID)
					);
				}
	
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_RELATION_CONTRIBUTIONS)) {
				// This unchecked cast relies on the map having been decoded with the contributions
				// type that this factory's polymorph lookup returned.
				this.repositoryRoleID2ObjectID = (IMap_<IRepositoryRelationContributionRoleID,IRepositoryPropertySetSample>)propertyOrChild;
			} else {
				throw new IllegalArgumentException();
			}
		}
		
		@Override
		public IDataType getDataTypeOfPolymorphPropertyOrChildren(final IKey role) {
			
			final IDataType dataType;
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_RELATION_CONTRIBUTIONS)) {
				// Reads the relation type set by an earlier type ID property, so the type ID must
				// be added before the contributions type is requested.
				dataType = getDataTypeOfRelationContributions(this.repositoryRelationType);
			} else {
				dataType = super.getDataTypeOfPolymorphPropertyOrChildren(role);
			}
			
			return dataType;
		}
		
		/*
		 * --------------------------------------------------------------------
		 * Create
		 * --------------------------------------------------------------------
		 */

		public Object createDataElement() throws EXDataCreationFailed {
			
			// Needs both properties; the type ID is taken back from the resolved relation type.
			final ICrossLinkRepositoryRelationSample sample = new CrossLinkRepositoryRelationSample(
					this.repositoryRelationType.getRepositoryRelationTypeID(), 
					this.repositoryRoleID2ObjectID);
				
			try {
				// A contributions map that does not fit the relation type is reported as a
				// creation failure.
				RepositorySamples.checkNumberOfRelationContributions(sample, this.repositoryRelationType);
			} catch (EXCrossLinkRelationSampleCannotBeOfType e) {
				throw new EXDataCreationFailed(e);
			}
				
			return new CrossLinkRepositoryRelationReference(sample);
		}

		/**
		 * Returning false means no failed property is skipped; any loading error aborts assembly.
		 */
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey role, EXDataLoadingException exception) {
			return false;
		}
	}
}
