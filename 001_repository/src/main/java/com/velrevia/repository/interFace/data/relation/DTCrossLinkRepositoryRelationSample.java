/*
 * Encodes a cross-link relation sample as a relation type ID plus a polymorph contributions map,
 * and decodes it back into a sample. Instances are shared per type manager and handed out by
 * getInstance. Writing reads both values from the sample and resolves the contributions data type
 * through the relation type named in the data. Reading goes through a DataFactory that must
 * receive the type ID before the contributions type is looked up, then validates the contribution
 * count and returns the sample itself without wrapping it.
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
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationSample;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeSingletonFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

public class DTCrossLinkRepositoryRelationSample extends AbstractRepositoryStructuredDataType {

	/**
	 * Same canonical role keys as the reference data type, matched with IS_EQUAL_IKEY_HASHER.
	 */
	private final static IKey ROLE_RELATION_TYPE_ID = Key.getCanonicalKeyInstance("relationtypeid"); //$NON-NLS-1$
	private final static IKey ROLE_RELATION_CONTRIBUTIONS = Key.getCanonicalKeyInstance("relationcontributions"); //$NON-NLS-1$

	/**
	 * Lets RepositoryRelatedDataTypes build one instance per type manager through the private
	 * constructor.
	 */
	private final static IRepositoryRelatedDataTypeSingletonFactory<DTCrossLinkRepositoryRelationSample> INSTANCE_FACTORY =  new IRepositoryRelatedDataTypeSingletonFactory<DTCrossLinkRepositoryRelationSample>() {
		public DTCrossLinkRepositoryRelationSample createInstance(final IRepositoryTypeManagerRO key) {
			return new DTCrossLinkRepositoryRelationSample(key);
		}
	};
	
	/**
	 * Synchronized so that concurrent first requests reach the registry one at a time.
	 */
	public static synchronized DTCrossLinkRepositoryRelationSample getInstance(final IRepositoryTypeManagerRO typeManager) {
		return RepositoryRelatedDataTypes.getInstance(DTCrossLinkRepositoryRelationSample.class, typeManager, INSTANCE_FACTORY);
	}

	private final IRepositoryTypeManagerRO repositoryTypeManager;

	private DTCrossLinkRepositoryRelationSample(final IRepositoryTypeManagerRO repositoryTypeManager) {
		super(DTCrossLinkRepositoryRelationSample.class, repositoryTypeManager);

		this.repositoryTypeManager = repositoryTypeManager;
		
		// The type ID has a fixed data type; contributions are polymorph because their type varies
		// with the relation type.
		this.addPropertyType(ROLE_RELATION_TYPE_ID, DTRepositoryRelationTypeID.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		this.addPolymorphPropertyType(ROLE_RELATION_CONTRIBUTIONS, PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
	
		// Covers only the cross-link relation types present in the manager at construction; each
		// one's contributions type listener manager gets this type registered.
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
		
		// Data of any other class fails this cast with ClassCastException.
		final ICrossLinkRepositoryRelationSample typedData = (ICrossLinkRepositoryRelationSample)data;
		
		final IDataType dataType;
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_RELATION_CONTRIBUTIONS)) {
			final IRepositoryRelationTypeID repositoryRelationTypeID = typedData.getRelationTypeID();
			// The relation type is looked up anew for each sample, so contributions are encoded
			// with the type matching that sample's own relation type ID.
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
	 * This type declares no flags, so any role is rejected.
	 */
	public boolean isSet(final Object data, final IKey role) {
		throw new IllegalArgumentException();
	}
	
	public Object getProperty(final Object data, final IKey role) {
		final ICrossLinkRepositoryRelationSample typedData = (ICrossLinkRepositoryRelationSample)data;
		
		final Object propertyData;
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_RELATION_TYPE_ID)) {
			propertyData = typedData.getRelationTypeID();
		} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_RELATION_CONTRIBUTIONS)) {
			// Returned as a single map value, not as children; getChildren is therefore never
			// used.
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
	 * One factory per decoded sample; its two fields start out null and are filled by
	 * addPropertyOrChild.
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
				// A null result means the manager has no cross-link relation type with this ID,
				// and decoding stops with an assembling failure.
				this.repositoryRelationType = repositoryTypeManager.findCrossLinkRelationType(repositoryRelationTypeID);
					
				if (this.repositoryRelationType == null) {
					throw new EXDataAssemblingFailed(
						new EXUnknownRepositoryRelationType(repositoryRelationTypeID)
					);
				}
	
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_RELATION_CONTRIBUTIONS)) {
				// The unchecked cast holds only if the map was decoded with the type from this
				// factory's polymorph lookup.
				this.repositoryRoleID2ObjectID = (IMap_<IRepositoryRelationContributionRoleID,IRepositoryPropertySetSample>)propertyOrChild;
			} else {
				throw new IllegalArgumentException();
			}
		}
		
		@Override
		public IDataType getDataTypeOfPolymorphPropertyOrChildren(final IKey role) {
			
			final IDataType dataType;
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_RELATION_CONTRIBUTIONS)) {
				// Depends on the relation type ID having been added already; before that the field
				// is still null.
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
			
			// Both properties must have been added, since the relation type is dereferenced here
			// for its ID.
			final ICrossLinkRepositoryRelationSample sample = new CrossLinkRepositoryRelationSample(
					this.repositoryRelationType.getRepositoryRelationTypeID(), 
					this.repositoryRoleID2ObjectID);

			try {
				// Rejects a map whose contributions do not match the relation type, turning the
				// error into a creation failure.
				RepositorySamples.checkNumberOfRelationContributions(sample, this.repositoryRelationType);
			} catch (EXCrossLinkRelationSampleCannotBeOfType e) {
				throw new EXDataCreationFailed(e);
			}

			// The validated sample is returned directly as the decoded element.
			return sample;
		}

		/**
		 * No property errors are ignored, so any loading failure for a role ends the decode.
		 */
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey role, EXDataLoadingException exception) {
			return false;
		}
	}

}
