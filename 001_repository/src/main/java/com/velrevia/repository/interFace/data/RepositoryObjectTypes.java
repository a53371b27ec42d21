/*
 * Static helpers for object types. Some walk the abstract super type chain to find a common super
 * type or the nearest available one. Others find the single name or ID property type, or gather
 * property types and cross-link relation contribution types across all attribute sets. The name
 * lookup caches its answer per object type in a weak map. When there is no single name property it
 * stores a private sentinel, so that miss is cached too.
 */
package com.velrevia.repository.interFace.data;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

import java.util.WeakHashMap;

public class RepositoryObjectTypes {

	
	/**
	 * Walks upward from firstObjectType through getAbstractSuperObjectType and returns the first
	 * type whose isSuperTypeOf accepts the second type. For example, with the chain X, P, R where
	 * only R accepts, R is returned after three checks. If the chain ends without a match, the
	 * result is null.
	 */
	public static IRepositoryObjectType findCommonSuperObjectType(IRepositoryObjectType firstObjectType, IRepositoryObjectType secondObjectType) {

		for (IRepositoryObjectType consideredObjectType = firstObjectType; consideredObjectType != null; consideredObjectType = consideredObjectType.getAbstractSuperObjectType()) {
			if (consideredObjectType.isSuperTypeOf(secondObjectType)) {
				return consideredObjectType;
			}
		}
		return null;
	}


	/**
	 * Takes the same upward walk, but the test is whether each type's ID is in availableTypes. The
	 * first hit wins, which is the closest match starting with objectTypeInQuestion itself. The
	 * result is null when no ID in the chain is in the set, which includes an empty set.
	 */
	public static IRepositoryObjectTypeID findMostSpecificSuperObjectType(IRepositoryObjectType objectTypeInQuestion,
			ISet_<IRepositoryObjectTypeID> availableTypes
			) {

		IRepositoryObjectTypeID superType = null;
		
		for (IRepositoryObjectType consideredObjectType = objectTypeInQuestion; consideredObjectType != null; consideredObjectType = consideredObjectType.getAbstractSuperObjectType()) {
			IRepositoryObjectTypeID consideredObjectTypeID = consideredObjectType.getRepositoryObjectTypeID();
			if (availableTypes.contains(consideredObjectTypeID)) {
				superType = consideredObjectTypeID;
				break;
			}
		}
		return superType;
	}

	
	/**
	 * Synchronized because every caller shares the static WeakHashMap, which has no locking of its
	 * own. A cached value is returned without rescanning.
	 */
	public static synchronized IRepositoryPropertyTypeID findNamePropertyTypeID(IRepositoryObjectType repositoryObjectType) {
		IRepositoryPropertyTypeID propertyTypeID = map_objectType_namePropertyType.get(repositoryObjectType);
		
		// On a cache miss, scans every property type of every attribute set and keeps those whose
		// ID type reports isName.
		if (propertyTypeID == null) {
			// calculate

			ICollectionRW_<IRepositoryPropertyType> relevantPropertyTypes = new ArrayList_<IRepositoryPropertyType>();
			for (IIterator_<? extends IRepositoryAttributeSetType> i = repositoryObjectType.getAttributeSetTypes().iterator(); i.hasNext();) {
				IRepositoryAttributeSetType attributeSetType = i.next();
				for (IIterator_<? extends IRepositoryPropertyType> j = attributeSetType.getPropertyTypes().iterator(); j.hasNext();) {
					IRepositoryPropertyType propertyType = j.next();
			
					if (propertyType.getIDType().isName()) {
						relevantPropertyTypes.add(propertyType);
					}
				}
			}
			// Exactly one name property gives its ID. Zero or several name properties give the
			// sentinel, so both outcomes are cached and later calls skip the scan.
			if (relevantPropertyTypes.size() == 1) {
				// basic implementation
				propertyTypeID = relevantPropertyTypes.iterator().next().getRepositoryPropertyTypeID();
			} else {
				propertyTypeID = noNameProperty;
			}
			map_objectType_namePropertyType.put(repositoryObjectType, propertyTypeID);
		}

		// The sentinel is compared by identity and turned back into null, so callers never receive
		// it.
		return propertyTypeID != noNameProperty ? propertyTypeID : null;
	}

	/**
	 * Keys are held weakly, so an entry can disappear once its object type is no longer strongly
	 * reachable. The next call then recomputes it.
	 */
	private static WeakHashMap<IRepositoryObjectType, IRepositoryPropertyTypeID> map_objectType_namePropertyType = new WeakHashMap<IRepositoryObjectType, IRepositoryPropertyTypeID>();
	/**
	 * Private sentinel that stands for "no single name property" in the cache. Only its identity
	 * matters.
	 */
	private static IRepositoryPropertyTypeID noNameProperty = new IRepositoryPropertyTypeID(){
		@Override
		public String toCanonicalString() {
			return "noNameProperty";
		}
	};

	/**
	 * Same scan as the name lookup but with isID, and without caching. The result is null when
	 * zero or more than one ID property is found.
	 */
	public static IRepositoryPropertyTypeID findIDPropertyTypeID(IRepositoryObjectType repositoryObjectType) {
		ICollectionRW_<IRepositoryPropertyType> relevantPropertyTypes = new ArrayList_<IRepositoryPropertyType>();
		for (IIterator_<? extends IRepositoryAttributeSetType> i = repositoryObjectType.getAttributeSetTypes().iterator(); i.hasNext();) {
			IRepositoryAttributeSetType attributeSetType = i.next();
			for (IIterator_<? extends IRepositoryPropertyType> j = attributeSetType.getPropertyTypes().iterator(); j.hasNext();) {
				IRepositoryPropertyType propertyType = j.next();
		
				if (propertyType.getIDType().isID()) {
					relevantPropertyTypes.add(propertyType);
				}
			}
		}

		IRepositoryPropertyTypeID propertyTypeID;
		if (relevantPropertyTypes.size() == 1) {
			// basic implementation
			propertyTypeID = relevantPropertyTypes.iterator().next().getRepositoryPropertyTypeID();
		} else {
			propertyTypeID = null;
		}

		return propertyTypeID;
	}


	/**
	 * @param repositoryObjectType
	 * @return all property types owned by the object type, including those of
	 *         the object ID attribute set
	 */
	public static ICollection_<? extends IRepositoryPropertyType> getAllPropertyTypes(IRepositoryObjectType repositoryObjectType) {
		return getAllPropertyTypes(repositoryObjectType, true);
	}

	/**
	 * @param repositoryObjectType
	 * @return all property types owned by the object type, except those of
	 *         the object ID attribute set
	 */
	public static ICollection_<? extends IRepositoryPropertyType> getAllPropertyTypesExceptObjectIDProperties(IRepositoryObjectType repositoryObjectType) {
		return getAllPropertyTypes(repositoryObjectType, false);
	}

	/**
	 * Asks the object type which attribute set holds the property ID, then asks that set for the
	 * property type. The result is null when no attribute set holds it.
	 */
	public static IRepositoryPropertyType getPropertyType(
			IRepositoryObjectType repositoryObjectType,
			IRepositoryPropertyTypeID propertyTypeID) {
		IRepositoryAttributeSetType attributeSetType = repositoryObjectType.findAttributeSetType(propertyTypeID);
		if (attributeSetType != null) {
			return attributeSetType.getPropertyType(propertyTypeID);
		} else {
			return null;
		}
	}

	public static ICollection_<? extends ICrossLinkRepositoryRelationContributionType> getAllCrossLinkRelationContributionTypes(
			IRepositoryObjectType repositoryObjectType) {
		return getAllCrossLinkRelationContributionTypes(repositoryObjectType, false);
	}

	public static ICollection_<? extends ICrossLinkRepositoryRelationContributionType> getAllCrossLinkRelationContributionTypesThatAreAttributes(
			IRepositoryObjectType repositoryObjectType) {
		return getAllCrossLinkRelationContributionTypes(repositoryObjectType, true);
	}

	private static ICollection_<? extends IRepositoryPropertyType> getAllPropertyTypes(
			IRepositoryObjectType repositoryObjectType, boolean includingObjectIDProperties) {
		ICollectionRW_<IRepositoryPropertyType> allPropertyTypes = new ArrayList_<IRepositoryPropertyType>();
		
		// The ID attribute set is fetched even when it will not be excluded, so the object type
		// must always have one.
		IRepositoryAttributeSetTypeID objectIDAttributeSetTypeID = repositoryObjectType.getIDAttributeSetType().getRepositoryAttributeSetTypeID();
		
		for (IRepositoryAttributeSetType attributeSetType : repositoryObjectType.getAttributeSetTypes()) {
			
			// The exclusion compares IDs with the attribute set ID hasher rather than by
			// reference. Only the object ID attribute set is skipped.
			if (!includingObjectIDProperties && IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER.isEqual(objectIDAttributeSetTypeID, attributeSetType.getRepositoryAttributeSetTypeID())) {
				continue;
			}
			
			// Results follow the attribute set order and are not deduplicated.
			allPropertyTypes.addAll(attributeSetType.getPropertyTypes());
		}

		return allPropertyTypes;
	}

	private static ICollection_<? extends ICrossLinkRepositoryRelationContributionType> getAllCrossLinkRelationContributionTypes(
			IRepositoryObjectType repositoryObjectType, boolean attributeRelationsOnly) {
		ICollectionRW_<ICrossLinkRepositoryRelationContributionType> allCrossLinkRelationContributionTypes = new ArrayList_<ICrossLinkRepositoryRelationContributionType>();
		for (IRepositoryAttributeSetType attributeSetType : repositoryObjectType.getAttributeSetTypes()) {
			// Only contributions to concrete relation types are taken from each attribute set.
			final ICollection_<? extends ICrossLinkRepositoryRelationContributionType> crossLinkRelationContributionTypes = attributeSetType.getCrossLinkRelationContributionTypesToConcreteRelationTypes();

			if (!attributeRelationsOnly) {
				allCrossLinkRelationContributionTypes.addAll(crossLinkRelationContributionTypes);
			} else {
				for (ICrossLinkRepositoryRelationContributionType crossLinkRelationContributionType : crossLinkRelationContributionTypes) {
					// A contribution counts as an attribute only when its cardinality maximum is
					// exactly 1. For example, maximum 1 is kept and maximum 2 is dropped.
					if (crossLinkRelationContributionType.getCardinality().getMaximum()==1) {
						allCrossLinkRelationContributionTypes.add(crossLinkRelationContributionType);
					}
				}
			}
		}

		return allCrossLinkRelationContributionTypes;
	}


	/**
	 * this class provides static methods only. It should therefore not be instantiated.
	 */
	private RepositoryObjectTypes() {
		
	}
}
