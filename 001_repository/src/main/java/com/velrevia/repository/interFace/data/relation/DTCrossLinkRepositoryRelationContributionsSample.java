/*
 * Describes, for the data codec, the contributions of one cross-link relation type as a map from
 * contribution role ID to the ID of the related object. There is one data type instance per
 * relation type; its constructor adds a mandatory property per contribution type, typed by the ID
 * attribute set of the related object type. When writing, getProperty turns the codec role key
 * into a role ID and looks it up in the map; when reading, a DataFactory fills a new map from
 * decoded properties. Children and flags are not part of this structure.
 */
package com.velrevia.repository.interFace.data.relation;

import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.attributeset.DTRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

public class DTCrossLinkRepositoryRelationContributionsSample extends AbstractRepositoryStructuredDataType {

	/**
	 * Synchronized, and delegates to RepositoryRelatedDataTypes with the factory below as the way
	 * to create an instance for this relation type.
	 */
	public static synchronized DTCrossLinkRepositoryRelationContributionsSample getInstance(final ICrossLinkRepositoryRelationType relationType) {
		return RepositoryRelatedDataTypes.getInstance(DTCrossLinkRepositoryRelationContributionsSample.class, relationType, INSTANCE_FACTORY);
	}

	/**
	 * Creates the data type for a relation type; used only by getInstance.
	 */
	private static final IRepositoryRelatedDataTypeFactory<DTCrossLinkRepositoryRelationContributionsSample, ICrossLinkRepositoryRelationType>	INSTANCE_FACTORY	= new IRepositoryRelatedDataTypeFactory<DTCrossLinkRepositoryRelationContributionsSample, ICrossLinkRepositoryRelationType>() {

																																																																											@Override
																																																																											public DTCrossLinkRepositoryRelationContributionsSample createInstance(
																																																																													final ICrossLinkRepositoryRelationType key) {
																																																																												return new DTCrossLinkRepositoryRelationContributionsSample(
																																																																														key);
																																																																											}
																																																																										};

	/**
	 * Private so instances come only through getInstance.
	 */
	private DTCrossLinkRepositoryRelationContributionsSample(final ICrossLinkRepositoryRelationType relationType) {
		super(DTCrossLinkRepositoryRelationContributionsSample.class, relationType);

		final ICollection_<? extends ICrossLinkRepositoryRelationContributionType> relationContributionTypes = relationType
				.getAllRelationContributionTypes();

		// One property per contribution type of the relation; for example a relation with two
		// contribution types yields two mandatory properties.
		for (IIterator_<? extends ICrossLinkRepositoryRelationContributionType> i = relationContributionTypes.iterator(); i.hasNext();) {
			final ICrossLinkRepositoryRelationContributionType relationContributionType = i.next();

			// The contribution's role ID doubles as the property key.
			final IRepositoryRelationContributionRoleID roleID = relationContributionType.getRepositoryRelationContributionRoleID();

			final IRepositoryObjectType objectType = relationContributionType.getRelatedObjectType();
			// The value under each role is an ID of the related object, so it is typed by that
			// object type's ID attribute set.
			final IRepositoryAttributeSetType idAttributeSetType = objectType.getIDAttributeSetType();

			// The ID data type is requested without portable loading.
			final boolean withPortableLoading = false;
			final IRepositoryRelatedDataType objectIDDataType = DTRepositoryPropertySetSample.getInstance(idAttributeSetType,
					withPortableLoading);
			// Each role must be present and non-null in the data.
			this.addPropertyType(roleID, objectIDDataType, AbstractStructuredDataType.PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);

			// Registers this type with the ID data type's listener manager, since its structure
			// depends on that type.
			this.registerAtNeededResource(objectIDDataType.getListenerManager(), this);
		}
	}

	@Override
	public boolean isSet(final Object data, final IKey role) {
		// Not supported here; any call throws.
		throw new IllegalArgumentException();
	}

	@Override
	@SuppressWarnings({ "cast", "unchecked", "rawtypes" })
	public Object getProperty(final Object data, final IKey role) {
		// Data is expected to be the role-ID-to-object-ID map built by DataFactory; another type
		// throws ClassCastException.
		final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> typedData = (IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>) data;

		final IRepositoryRelationContributionRoleID roleID = this.convertToRoleID(role);

		// The lookup key is a fresh wrapper object, so a match depends on the map's hasher rather
		// than identity; an absent role gives null.
		final IRepositoryPropertySetSample objectID = typedData.getByKey(roleID);
		return objectID;
	}

	/**
	 * Wraps the codec key as a role ID that exposes only the key's canonical string; each call
	 * creates a new object.
	 */
	private IRepositoryRelationContributionRoleID convertToRoleID(final IKey role) {
		final IRepositoryRelationContributionRoleID roleID = new IRepositoryRelationContributionRoleID() {
			@Override
			public String toCanonicalString() {
				return role.toCanonicalString();
			}
		};
		return roleID;
	}

	@Override
	public IList_<Object> getChildren(final Object data, final IKey role) {
		// This structure has no child roles, so any call throws.
		throw new UnsupportedOperationException();
	}

	private class DataFactory extends AbstractStructuredDataType.AbstractStructuredDataFactory {
		/**
		 * Keys are compared with IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER, since each key is
		 * a new wrapper from convertToRoleID.
		 */
		private final IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID_2_objectID	= new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(
																															IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);

		@Override
		public void setFlag(final IKey role) {
			// This structure defines no flags.
			throw new IllegalArgumentException();
		}

		@SuppressWarnings("cast")
		@Override
		public void addPropertyOrChild(final IKey role, final Object propertyOrChild) {
			final IRepositoryRelationContributionRoleID roleID = convertToRoleID(role);
			// Every decoded value is cast to an object ID; a value of another type throws
			// ClassCastException.
			final IRepositoryPropertySetSample objectID = (IRepositoryPropertySetSample) propertyOrChild;
			// A role seen twice keeps only the later object ID.
			this.roleID_2_objectID.put(roleID, objectID);
		}

		@Override
		public Object createDataElement() {
			// Returns the factory's own map, not a copy.
			return this.roleID_2_objectID;
		}

		@Override
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(final IKey role, final EXDataLoadingException exception) {
			// No loading error is ignored, so any bad property fails the whole decode.
			return false;
		}
	}

	@Override
	public AbstractStructuredDataType.AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}
}
