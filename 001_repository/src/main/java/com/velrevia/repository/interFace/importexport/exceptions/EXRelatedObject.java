/*
 * Builds an informational, non-blocking repository exception that describes one cross-link
 * relation by mapping each contribution role to the object identifying it. The constructor sorts
 * three inputs into read-only sets and maps: affected roles carry property set samples, while
 * erroneous and remaining roles carry import objects. The getters expose those structures.
 * getCompareProperties hands the relation type ID and the role-to-object map to the base class,
 * together with a map hasher whose value comparison depends on each role's recorded object type.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.collections.MapHasher;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXCrossLinkRelationRelatedWithContributionsOfSpecialType;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationContributionTypeRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IObjectRO;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class EXRelatedObject extends RepositoryAccessException implements IEXCrossLinkRelationRelatedWithContributionsOfSpecialType {

	private final IRepositoryRelationTypeID relationTypeID;
	private final ISet_<IRepositoryRelationContributionRoleID> relationContributionRoleIDs;
	private final ISet_<IRepositoryRelationContributionRoleID> affectedRelatationContributions;
	private final IMap_<IRepositoryRelationContributionRoleID, Class<?>> roleID2ObjectIDType;
	private final IMap_<IRepositoryRelationContributionRoleID, Object> roleID2ObjectID;
	private final IMap_<IRepositoryRelationContributionRoleID, IObjectRO> roleID2ErroneousObjectID;

	/**
	 * Compares object IDs per role. MapHasher supplies the role currently being compared through
	 * getCurrentKey, and the type recorded for that role in this exception's own type map picks
	 * the rule.
	 */
	private final IHasher_<Object> objectIDHasher = new IHasher_<Object>() {

		@Override
		public boolean isEqual(final Object id1, final Object id2) {
			final IRepositoryRelationContributionRoleID roleID = EXRelatedObject.this.roleID2ObjectID_Hasher.getCurrentKey();
			assert roleID != null;
			final Class<?> type = EXRelatedObject.this.roleID2ObjectIDType.getByKey(roleID);

			final boolean returnValue;
			// Import objects count as equal only when they are the same instance.
			if (type == IObjectRO.class) {
				returnValue = id1 == id2;
			} else if (type == IRepositoryPropertySetSample.class) {
				// A value of the wrong kind for a property set role is simply unequal rather than
				// an error.
				if (id1 instanceof IRepositoryPropertySetSample && id2 instanceof IRepositoryPropertySetSample) {
					final IRepositoryPropertySetSample obj1 = (IRepositoryPropertySetSample)id1;
					final IRepositoryPropertySetSample obj2 = (IRepositoryPropertySetSample)id2;
					returnValue = IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(obj1, obj2);
				} else {
					returnValue = false;
				}
			} else {
				// Reached when the role has no type in this exception's map or an unexpected type.
				throw new IllegalArgumentException();
			}

			return returnValue;
		}

		@Override
		public int getHashCode(final Object id) {
			final IRepositoryRelationContributionRoleID roleID = EXRelatedObject.this.roleID2ObjectID_Hasher.getCurrentKey();
			assert roleID != null;
			final Class<?> type = EXRelatedObject.this.roleID2ObjectIDType.getByKey(roleID);

			final int returnValue;
			if (type == IObjectRO.class) {
				// Identity hash, so it agrees with the == test in isEqual.
				returnValue = System.identityHashCode(id);
			} else if (type == IRepositoryPropertySetSample.class) {
				// Unlike isEqual, there is no instanceof check here, so a non-sample value under a
				// property set role fails with ClassCastException.
				final IRepositoryPropertySetSample obj = (IRepositoryPropertySetSample)id;
				returnValue = IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(obj);
			} else {
				throw new IllegalArgumentException();
			}

			return returnValue;
		}
	};
	
	/**
	 * Must be declared after objectIDHasher: field initializers run in textual order, so swapping
	 * the two would hand MapHasher a null value hasher. The reverse reference is safe to resolve
	 * lazily, because objectIDHasher reads this field only when it is called.
	 */
	private final MapHasher<IRepositoryRelationContributionRoleID, Object> roleID2ObjectID_Hasher = new MapHasher<IRepositoryRelationContributionRoleID, Object>(this.objectIDHasher);

	/**
	 * Role IDs in every set and map are keyed by the role ID equality hasher rather than by object
	 * identity.
	 */
	public EXRelatedObject(final ICrossLinkRepositoryRelationType relationType, final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> affectedcontributions,
			final Collection<ICrossLinkRelationContributionTypeRO> erroneousContributions, final Collection<ICrossLinkRelationContributionTypeRO> remainingContributions) {

		this.relationTypeID = relationType.getRepositoryRelationTypeID();

		// The relation type's contribution count only sizes the collections. The set holds just
		// the roles that appear in the three inputs.
		final ISetRW_<IRepositoryRelationContributionRoleID> relationContributionRoleIDs = new HashSet_<IRepositoryRelationContributionRoleID>(relationType.getAllRelationContributionTypes()
				.size(), IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		final ISetRW_<IRepositoryRelationContributionRoleID> affectedRelatationContributions = new HashSet_<IRepositoryRelationContributionRoleID>(affectedcontributions.size(),
				IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		final IMapRW_<IRepositoryRelationContributionRoleID, Class<?>> roleID2ObjectIDType = new HashMap_<IRepositoryRelationContributionRoleID, Class<?>>(relationType
				.getAllRelationContributionTypes().size(), IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		final IMapRW_<IRepositoryRelationContributionRoleID, Object> roleID2ObjectID = new HashMap_<IRepositoryRelationContributionRoleID, Object>(relationType.getAllRelationContributionTypes()
				.size(), IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		final IMapRW_<IRepositoryRelationContributionRoleID, IObjectRO> roleID2ErroneousObjectID = new HashMap_<IRepositoryRelationContributionRoleID, IObjectRO>(erroneousContributions.size(),
				IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);

		// The loops run affected, then erroneous, then remaining, and put overwrites earlier
		// entries. A role R that is both affected and remaining ends up with type IObjectRO and
		// the remaining object as its ID, yet it stays in the affected set.
		for (final IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryPropertySetSample> roleID2ObjectIDEntry : affectedcontributions) {
			final IRepositoryRelationContributionRoleID roleID = roleID2ObjectIDEntry.getKey();
			final IRepositoryPropertySetSample objectID = roleID2ObjectIDEntry.getValue();

			relationContributionRoleIDs.add(roleID);
			affectedRelatationContributions.add(roleID);
			roleID2ObjectIDType.put(roleID, IRepositoryPropertySetSample.class);
			roleID2ObjectID.put(roleID, objectID);
		}
		// Erroneous roles are stored twice: once in the general role-to-object map and once in the
		// erroneous-only map.
		for (final ICrossLinkRelationContributionTypeRO roleID2ObjectIDEntry : erroneousContributions) {
			final IRepositoryRelationContributionRoleID roleID = roleID2ObjectIDEntry.getRelationContributionType().getRepositoryRelationContributionRoleID();

			relationContributionRoleIDs.add(roleID);
			roleID2ObjectIDType.put(roleID, IObjectRO.class);
			final IObjectRO objectRO = roleID2ObjectIDEntry.getRelatedObject();
			roleID2ObjectID.put(roleID, objectRO);
			roleID2ErroneousObjectID.put(roleID, objectRO);
		}
		// Remaining roles get a type and an object ID, but they are not marked as affected or
		// erroneous.
		for (final ICrossLinkRelationContributionTypeRO roleID2ObjectIDEntry : remainingContributions) {
			final IRepositoryRelationContributionRoleID roleID = roleID2ObjectIDEntry.getRelationContributionType().getRepositoryRelationContributionRoleID();

			relationContributionRoleIDs.add(roleID);
			roleID2ObjectIDType.put(roleID, IObjectRO.class);
			roleID2ObjectID.put(roleID, roleID2ObjectIDEntry.getRelatedObject());
		}

		// The writable builders are published only through the read-only ISet_ and IMap_ field
		// types.
		this.relationContributionRoleIDs = relationContributionRoleIDs;
		this.affectedRelatationContributions = affectedRelatationContributions;
		this.roleID2ObjectIDType = roleID2ObjectIDType;
		this.roleID2ObjectID = roleID2ObjectID;
		this.roleID2ErroneousObjectID = roleID2ErroneousObjectID;
	}
	
	@Override
	public final Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXCrossLinkRelationRelatedWithContributionsOfSpecialType.class;
	}

	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.INFORMATION;
	}

	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.NON_BLOCKING_INVALID_OPERATION;
	}
	
	
	@Override
	public IRepositoryRelationTypeID getRelationTypeID() {
		return this.relationTypeID;
	}

	@Override
	public ISet_<IRepositoryRelationContributionRoleID> getRelationContributionRoleIDs() {
		return this.relationContributionRoleIDs;
	}

	@Override
	public Class<?> getObjectIDType(final IRepositoryRelationContributionRoleID roleID) {
		return this.roleID2ObjectIDType.getByKey(roleID);
	}

	@Override
	public Object getObjectID(final IRepositoryRelationContributionRoleID roleID) {
		return this.roleID2ObjectID.getByKey(roleID);
	}

	@Override
	public ISet_<IRepositoryRelationContributionRoleID> getAffectedRelatationContributions() {
		return this.affectedRelatationContributions;
	}

	/**
	 * Not part of the implemented interface, so callers need this class's type to reach it.
	 */
	public IMap_<IRepositoryRelationContributionRoleID, IObjectRO> getErroneousRelationContributions() {
		return this.roleID2ErroneousObjectID;
	}

	/**
	 * Equality covers only the relation type ID and the role-to-object map. Role sets, type maps
	 * and the erroneous map do not take part in it. Property set samples compare by represented
	 * properties, and import objects compare by identity.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		final List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<>();
		compareProperties.add(new ComparePropertyWithHasher<>(this.relationTypeID, IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<>(this.roleID2ObjectID, this.roleID2ObjectID_Hasher));

		return compareProperties;
	}

}
