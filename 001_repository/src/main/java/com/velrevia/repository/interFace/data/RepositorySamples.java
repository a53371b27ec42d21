/*
 * Static helpers that compare repository samples, check samples against registered types, cut
 * attribute-set sub-samples out of object samples and build canonical strings for property sets.
 * The type checks nest: the object check runs the property check for each declared property, the
 * property-set check does the same per property type, and the cross-link relation check runs the
 * count check, then the property-set check on each role's object ID. A failure in an inner check
 * is caught and rethrown as the outer check's exception type, with the inner message copied into
 * the reason text. No state is kept between calls.
 */
package com.velrevia.repository.interFace.data;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IComparator_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.collections.ISortedSetIteratorRW_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.ISortedMapRW_;
import com.velrevia.lib.java.maps.SortedMap_;
import com.velrevia.lib.stringtools.StringUtil;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataEqualComparator;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataHasher;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IAbstractRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.transactions.exceptions.EXCrossLinkRelationSampleCannotBeOfType;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectSampleCannotBeOfType;
import com.velrevia.repository.interFace.transactions.exceptions.EXPropertySampleCannotBeOfType;
import com.velrevia.repository.interFace.transactions.exceptions.EXPropertySetSampleCannotBeOfType;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReferenceWithIDDefiningObjectTypeID;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySetSample;

/**
 * Holds no fields; every member is a public static method, so callers never create an instance.
 */
public class RepositorySamples {

	/**
	 * Equality is delegated to the equal comparator of the shared data type, so the meaning of
	 * "equal" is defined per data type and not by this class.
	 */
	public static boolean isEqual(final IRepositoryData data1, final IRepositoryData data2) {
		assert data1 != null && data2 != null;

		final IRepositoryDataType dataType1 = data1.getDataType();
		final IRepositoryDataType dataType2 = data2.getDataType();

		// Comparing data of different data types is treated as a caller error through
		// Assert.checkArgument, not answered with false.
		Assert.checkArgument(dataType1.equals(dataType2));
		
		final IRepositoryDataType dataType = dataType1; 
		final IRepositoryDataEqualComparator dataEqualComparator = dataType.getEqualComparator();
		// A data type without an equal comparator is rejected here as well, before the comparison
		// is attempted.
		Assert.checkArgumentBeeingNotNull(dataEqualComparator);
		final boolean isEqual = dataEqualComparator.isEqual(data1, data2);
		
		return isEqual;
	}
	
	/**
	 * Only the two values are compared; the property type IDs of the samples play no part in the
	 * result.
	 */
	public static boolean isEqual(final IRepositoryPropertySample property1, final IRepositoryPropertySample property2) {
		assert property1 != null && property2 != null;
		
		return isEqual(property1.getValue(), property2.getValue());
	}
	
	
	/**
	 * Two null sets are equal and exactly one null set is unequal; for two non-null sets the
	 * property type IDs must match, and the sets are equal only if every pair of values compares
	 * equal.
	 */
	public static boolean isEqual(final IRepositoryPropertySetSample attributeSet1, final IRepositoryPropertySetSample attributeSet2) {
	
		if (attributeSet1 != null && attributeSet2 != null) {
			final ISet_<IRepositoryPropertyTypeID> attributeSet1propertyTypeIDs = attributeSet1.getPropertyTypeIDs(); 
			final ISet_<IRepositoryPropertyTypeID> attributeSet2propertyTypeIDs = attributeSet2.getPropertyTypeIDs(); 
	
			// Equal sizes here, together with the containment check for each ID below, mean both
			// samples hold the same ID set; a mismatch is an argument error, not a result of
			// false.
			Assert.checkArgument(attributeSet1propertyTypeIDs.size() == attributeSet2propertyTypeIDs.size()); 
			
			final ISet_<IRepositoryPropertyTypeID> propertyTypeIDs = attributeSet1propertyTypeIDs;
			
			boolean isEqual = true;
			IIterator_<IRepositoryPropertyTypeID> i = propertyTypeIDs.iterator();
			while (i.hasNext()) {
				final IRepositoryPropertyTypeID propertyTypeID = i.next();
				
				Assert.checkArgument(attributeSet2propertyTypeIDs.contains(propertyTypeID));
				
				final IRepositoryPropertySample property1 = attributeSet1.getPropertySample(propertyTypeID);
				final IRepositoryPropertySample property2 = attributeSet2.getPropertySample(propertyTypeID);
				
				// Using &= keeps the loop running after a mismatch, so containment is still
				// checked for every ID; for example, with three properties where the second
				// differs, the result turns false at the second step and the third is still
				// visited.
				isEqual &= isEqual(property1, property2);
			}
			
			return isEqual;
		}
		else if (attributeSet1 == null && attributeSet2 == null){
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Equality and null handling are left entirely to the hasher that the relation sample
	 * interface declares.
	 */
	public static boolean isEqual(final ICrossLinkRepositoryRelationSample relation1, final ICrossLinkRepositoryRelationSample relation2) {
		return ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER.isEqual(relation1, relation2);
	}

	public static boolean isEqual(final IOccurrenceRepositoryRelationSample relation1, final IOccurrenceRepositoryRelationSample relation2) {
		return IOccurrenceRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER.isEqual(relation1, relation2);
	}


	/**
	 * Only the data type of the value is compared with the property type's data type; the object
	 * type ID is used just to fill in the exception.
	 */
	public static void checkIfIsOfType(final IRepositoryPropertySample sample, final IRepositoryPropertyType type, final IRepositoryObjectTypeID objectTypeID) throws EXPropertySampleCannotBeOfType {
		assert sample != null && type != null;
		
		if (!sample.getValue().getDataType().equals(type.getDataType())) {
			final String detailedReason = "The data type of the property sample does not match the one defined in the property type.";
			throw new EXPropertySampleCannotBeOfType(sample, type.getRepositoryPropertyTypeID(), objectTypeID, detailedReason);
		}
	}

	/**
	 * Requires the sample to hold exactly the property types of the attribute set type, each with
	 * a value of the declared data type; the first mismatch found ends the check with
	 * EXPropertySetSampleCannotBeOfType.
	 */
	public static void checkIfIsOfType(final IRepositoryPropertySetSample sample, final IRepositoryAttributeSetType type, final IRepositoryObjectTypeID objectTypeID) throws EXPropertySetSampleCannotBeOfType {
		assert sample != null && type != null;
		
		final ISet_<IRepositoryPropertyTypeID> propertyTypeIDColl = sample.getPropertyTypeIDs();
		final ICollection_<? extends IRepositoryPropertyType> propertyTypesColl = type.getPropertyTypes();
		final IRepositoryAttributeSetTypeID specifiedAttributeSetTypeID = type.getRepositoryAttributeSetTypeID();
		
		
		// Counts are compared first, so a sample with 3 property IDs checked against a type with 2
		// property types fails here without any value being inspected.
		if (propertyTypeIDColl.size() != propertyTypesColl.size()) {
			final String detailedReason = "The property set sample and the attribute set type have defined different amounts of property types"; 
			throw new EXPropertySetSampleCannotBeOfType(sample, specifiedAttributeSetTypeID, detailedReason, objectTypeID);
		}
		
		// A working copy of the sample's IDs that uses the ID hasher; each matched ID is removed,
		// and anything left at the end is reported as undeclared.
		final ISetRW_<IRepositoryPropertyTypeID> remainingPropertyTypeIDsOfSample = new HashSet_<IRepositoryPropertyTypeID>(propertyTypeIDColl, IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
		for (IRepositoryPropertyType propertyType : propertyTypesColl) {
			final IRepositoryPropertyTypeID propertyTypeID = propertyType.getRepositoryPropertyTypeID();
			
			if (!propertyTypeIDColl.contains(propertyTypeID)) {
				final String detailedReason = 
					"A property type defined in the specified attribute set type is not contained in the peroperty set sample. \n"
					+ " Missing property type: " 
					+ propertyTypeID.toCanonicalString(); 
				throw new EXPropertySetSampleCannotBeOfType(sample, specifiedAttributeSetTypeID, detailedReason, objectTypeID);
			}
			
			// The property-level exception is replaced by the set-level one; only its message is
			// carried over into the reason text, not the exception itself.
			try {
				checkIfIsOfType(sample.getPropertySample(propertyTypeID), propertyType, objectTypeID);
			} catch (EXPropertySampleCannotBeOfType e) {
				final String detailedReason = 
					"EXPropertySampleCannotBeOfType occured while checking if a property sample (of the property set sample) if of the specified property type.\n"
					+ " Specified property type id: "
					+ propertyType.getRepositoryPropertyTypeID().toCanonicalString()
					+ "\n"
					+ " Causer message: "
					+ e.getMessage();
				throw new EXPropertySetSampleCannotBeOfType(sample, specifiedAttributeSetTypeID, detailedReason, objectTypeID);
			}
			
			remainingPropertyTypeIDsOfSample.remove(propertyTypeID);
		}
		
		// Leftover IDs are listed one per line in the reason, after the fixed heading text.
		if (!remainingPropertyTypeIDsOfSample.isEmpty()) {
			final StringBuffer detailedReason = new StringBuffer();
			detailedReason.append("One or more property types of the property set sample are not defined in the specified attribute set type. \n Missing property type(s): ");
			for (IRepositoryPropertyTypeID remainingPropertyTypeID : remainingPropertyTypeIDsOfSample) {
				detailedReason.append(remainingPropertyTypeID.toCanonicalString());
				detailedReason.append("\n");
			}
			throw new EXPropertySetSampleCannotBeOfType(sample, specifiedAttributeSetTypeID, detailedReason.toString(), objectTypeID);
		}
	}

	
	
	
	/**
	 * First the object type IDs must match, then every property type of every attribute set type
	 * of the object type must be present in the sample and carry a value of the right data type,
	 * and finally the sample may hold no extra properties.
	 */
	public static void checkIfIsOfType(final IRepositoryObjectSample sample, final IRepositoryObjectType type) throws EXObjectSampleCannotBeOfType {
		assert sample != null && type != null;
		
		final IRepositoryObjectTypeID specifiedObjectTypeID = type.getRepositoryObjectTypeID();
		if (!IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(sample.getObjectTypeID(), specifiedObjectTypeID)) {
			final String detailedReason = 
				"Specified object type and type of object sample are not equal. \n"
				+ " Type id of object sample: "
				+ sample.getObjectTypeID().toCanonicalString()
				+ "\n"
				+ " Specified type id: "
				+ specifiedObjectTypeID.toCanonicalString();
			throw new EXObjectSampleCannotBeOfType(sample, specifiedObjectTypeID, detailedReason);
		}
		
		final IRepositoryPropertySetSample propertySetSample = sample.getPropertySetSample();
		
		// Unlike the property-set check, there is no up-front size comparison; extra properties in
		// the sample are found only through this remaining set after all declared types have been
		// matched.
		final ISetRW_<IRepositoryPropertyTypeID> remainingPropertyTypeIDs = new HashSet_<IRepositoryPropertyTypeID>(propertySetSample.getPropertyTypeIDs(), IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
		
		final ICollection_<? extends IRepositoryAttributeSetType> attributeSetTypes = type.getAttributeSetTypes();
		for (IRepositoryAttributeSetType attributeSetType : attributeSetTypes) {
			final ICollection_<? extends IRepositoryPropertyType> propertyTypes = attributeSetType.getPropertyTypes();
			for (IRepositoryPropertyType propertyType : propertyTypes) {
				final IRepositoryPropertyTypeID propertyTypeID = propertyType.getRepositoryPropertyTypeID();
				// Presence is tested on the sample's own ID set, while removal below goes through
				// the copy built with the ID hasher.
				if (propertySetSample.getPropertyTypeIDs().contains(propertyTypeID)) {
					final IRepositoryPropertySample propSample = propertySetSample.getPropertySample(propertyTypeID);
					try {
						// The type's object type ID is passed, which the check above has already
						// shown to equal the sample's.
						checkIfIsOfType(propSample, propertyType, type.getRepositoryObjectTypeID());
					} catch (EXPropertySampleCannotBeOfType e) {
						final String detailedReason = 
							"EXPropertySampleCannotBeOfType occured while checking if a property sample (of the object sample) is of specified property type. \n"
							+ " Specified property type id: "
							+ propertyType.getRepositoryPropertyTypeID().toCanonicalString()
							+ "\n\n"
							+ " Causer message: "
							+ e.getMessage();
						throw new EXObjectSampleCannotBeOfType(sample, specifiedObjectTypeID, detailedReason);
					}
					
					remainingPropertyTypeIDs.remove(propertyTypeID);
				}
				else {
					final String detailedReason = 
						"A property type defined in the specified object type is not contained in the given object sample \n"
						+ " Missing property type: "
						+ propertyTypeID.toCanonicalString();
					throw new EXObjectSampleCannotBeOfType(sample, specifiedObjectTypeID, detailedReason);
				}
			}
		}
		
		// For example, a sample with properties A, B and C checked against an object type that
		// declares only A and B ends the loop with C left over, and the message names C.
		if (!remainingPropertyTypeIDs.isEmpty()) {
			final StringBuffer detailedReason = new StringBuffer();
			detailedReason.append("One or more property types of the object sample are not defined in the specified object type \n Missing property type(s): ");
			for (IRepositoryPropertyTypeID remainingPropertyTypeID : remainingPropertyTypeIDs) {
				detailedReason.append(remainingPropertyTypeID.toCanonicalString());
				detailedReason.append("\n");
			}
			throw new EXObjectSampleCannotBeOfType(sample, specifiedObjectTypeID, detailedReason.toString());
		}
	}
	
	/**
	 * The checks run in this order: relation type ID, number of contributions, presence of each
	 * role, and the object ID at each role against the ID attribute set type of the related object
	 * type.
	 */
	public static void checkIfIsOfType(final ICrossLinkRepositoryRelationSample sample, final ICrossLinkRepositoryRelationType type) throws EXCrossLinkRelationSampleCannotBeOfType {
		assert sample != null && type != null;
		

		final IRepositoryRelationTypeID specifiedRelationTypeID = type.getRepositoryRelationTypeID();
		if (!IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.isEqual(sample.getRelationTypeID(), type.getRepositoryRelationTypeID())) {
			final String detailedReason = 
				"Specified type and type of relation sample are not equal. \n"
				+ " Type id of relation sample: "
				+ sample.getRelationTypeID().toCanonicalString()
				+ "\n"
				+ " Specified type id: "
				+ specifiedRelationTypeID.toCanonicalString();
			throw new EXCrossLinkRelationSampleCannotBeOfType(sample, specifiedRelationTypeID, detailedReason);
		}		
		
		// Runs before the per-role loop, so that a sample with more roles than the type is
		// rejected even though every declared role may be present.
		checkNumberOfRelationContributions(sample, type);
		
		final ISet_<IRepositoryRelationContributionRoleID> roleIDsOfSample = sample.getRelationContributionRoleIDs();
		final ICollection_<? extends ICrossLinkRepositoryRelationContributionType> rcTypes = type.getAllRelationContributionTypes();
		// Tracks contribution types not yet matched, using the contribution hasher; each type is
		// removed once its role is found in the sample.
		final ISetRW_<ICrossLinkRepositoryRelationContributionType> remainingRCTypes 
			=  new HashSet_<ICrossLinkRepositoryRelationContributionType>(rcTypes, IAbstractRepositoryRelationContributionType.IS_EQUAL_IRELATION_CONTRIBUTION_HASHER);
		for (ICrossLinkRepositoryRelationContributionType rcType : rcTypes) {
			final IRepositoryRelationContributionRoleID roleID = rcType.getRepositoryRelationContributionRoleID();
			
			if (!roleIDsOfSample.contains(roleID)) {
				final String detailedReason = 
					"The relation sample does not contain a role id that is defined in the specified relation type. \n"
					+ " Missing role id: "
					+ roleID.toCanonicalString();
				throw new EXCrossLinkRelationSampleCannotBeOfType(sample, specifiedRelationTypeID, detailedReason);
			}
			
			remainingRCTypes.remove(rcType);
			
			final IRepositoryObjectType objectType = rcType.getRelatedObjectType();
			// The object ID at this role is a property set sample, so it must hold exactly the ID
			// properties of the related object type, each with the right data type.
			final IRepositoryPropertySetSample objectId = sample.getObjectID(roleID);
			
			try {
				checkIfIsOfType(objectId, objectType.getIDAttributeSetType(), objectType.getRepositoryObjectTypeID());
			} catch (EXPropertySetSampleCannotBeOfType e) {
				final String detailedReason = 
					"EXPropertySetSampleCannotBeOfType occured while checking if object id property set sample (of object part of relation sample) does match the coressponding id attribute set type definition. \n"
					+ " Causer exception message: " 
					+ e.getMessage();
				throw new EXCrossLinkRelationSampleCannotBeOfType(sample, specifiedRelationTypeID, detailedReason);
			}
		}
		
		if (!remainingRCTypes.isEmpty()) {
			final StringBuffer detailedReason = new StringBuffer();
			detailedReason.append("One or more relation contributions of the relation sample are not defined in the specified relation type \n"
								  + " Missing relation contribution role id(s): ");
			for (ICrossLinkRepositoryRelationContributionType remainingRCType : remainingRCTypes) {
				detailedReason.append(remainingRCType.getRepositoryRelationContributionRoleID().toCanonicalString());
				detailedReason.append("\n");
			}
			throw new EXCrossLinkRelationSampleCannotBeOfType(sample, specifiedRelationTypeID, detailedReason.toString());
		}
	}
	
	
	/**
	 * Compares the number of role IDs in the sample with the number of contribution types in the
	 * relation type, and throws only on a difference; it is public, so the count check can also be
	 * used on its own.
	 */
	public static void checkNumberOfRelationContributions(final ICrossLinkRepositoryRelationSample sample, final ICrossLinkRepositoryRelationType type) throws EXCrossLinkRelationSampleCannotBeOfType {
		final ISet_<IRepositoryRelationContributionRoleID> roleIDsOfSample = sample.getRelationContributionRoleIDs();
		final ICollection_<? extends ICrossLinkRepositoryRelationContributionType> rcTypes = type.getAllRelationContributionTypes();
		
		if (roleIDsOfSample.size() != rcTypes.size()) {
			final String detailedReason = "Relation sample and type have defined a different amount of relation contributions.";
			final IRepositoryRelationTypeID specifiedRelationTypeID = type.getRepositoryRelationTypeID();
			throw new EXCrossLinkRelationSampleCannotBeOfType(sample, specifiedRelationTypeID, detailedReason);
		}
	}

	/**
	 * Builds a new property set sample that holds, from the object sample, just the properties
	 * declared by the given attribute set type; the assertion runs only when Java assertions are
	 * enabled and requires the type to be the same instance that the sample's object type
	 * registers under that ID.
	 */
	public static IRepositoryPropertySetSample getPropertySetSampleForAttributeSet(final IRepositoryObjectSample repositoryObjectSample, final IRepositoryAttributeSetType repositoryAttributeSetType) {
		assert Assert.checkArgument (
				repositoryAttributeSetType == repositoryAttributeSetType
					.getRepositoryTypeManagerRO()
					.getObjectType(repositoryObjectSample.getObjectTypeID())
					.getAttributeSetType(repositoryAttributeSetType.getRepositoryAttributeSetTypeID()));
		
		final IRepositoryPropertySetSample objectPropertySetSample = repositoryObjectSample.getPropertySetSample();

		// Keyed through the property type ID hasher, so the new sample keeps the same ID equality
		// used elsewhere in this class.
		final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> properties = new HashMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample>(IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);

		// The attribute set type drives the loop, so properties of the object sample outside that
		// attribute set are left out of the result.
		final IIterator_<? extends IRepositoryPropertyType> i = repositoryAttributeSetType.getPropertyTypes().iterator();
		while (i.hasNext()) {
			final IRepositoryPropertyType repositoryPropertyType = i.next();

			final IRepositoryPropertyTypeID propertyTypeID = repositoryPropertyType.getRepositoryPropertyTypeID();
			final IRepositoryPropertySample propertySample = objectPropertySetSample.getPropertySample(propertyTypeID);

			properties.put(propertyTypeID, propertySample);
		}

		return new RepositoryPropertySetSample(properties); 
	}

	/**
	 * Resolves the attribute set type through the type manager, starting from the sample's object
	 * type ID, then hands off to the overload above.
	 */
	public static IRepositoryPropertySetSample getPropertySetSampleForAttributeSet(final IRepositoryObjectSample repositoryObjectSample, final IRepositoryAttributeSetTypeID repositoryAttributeSetTypeID, final IRepositoryTypeManagerRO repositoryTypeManager) {
		final IRepositoryObjectType repositoryObjectType = repositoryTypeManager.getObjectType(repositoryObjectSample.getObjectTypeID());
		final IRepositoryAttributeSetType repositoryAttributeSetType = repositoryObjectType.getAttributeSetType(repositoryAttributeSetTypeID);
		return getPropertySetSampleForAttributeSet(repositoryObjectSample, repositoryAttributeSetType);
	}
	
	/**
	 * Pairs the object type registered for the sample's type ID with the object ID that the sample
	 * derives through the same type manager.
	 */
	public static IRepositoryObjectReference getObjectReferenceWithIDDefiningObjectType (
			final IRepositoryObjectSample repositoryObjectSample, 
			final IRepositoryTypeManagerRO repositoryTypeManager) {
		final IRepositoryObjectType objectType = repositoryTypeManager.getObjectType(repositoryObjectSample.getObjectTypeID());
		return new RepositoryObjectReferenceWithIDDefiningObjectTypeID(objectType, repositoryObjectSample.getObjectID(repositoryTypeManager));
	}

	/**
	 * Extracts the ID attribute set of the root module's snapshot object type; the attribute set
	 * comes from the root module type, not from the sample's own type.
	 */
	public static IRepositoryPropertySetSample getSnapshotID (
			final IRepositoryObjectSample repositorySnapshotInformation,
			final IRepositoryTypeManagerRO repositoryTypeManager) {
		final IRepositoryObjectType snapshotObjectType = repositoryTypeManager.getRootModuleType().getSnapshotObjectType();
		
		final IRepositoryPropertySetSample snapshotID = RepositorySamples.getPropertySetSampleForAttributeSet(repositorySnapshotInformation, snapshotObjectType.getIDAttributeSetType());
		return snapshotID;
	}
		
	/**
	 * Works like getSnapshotID, but uses the root module's workspace object type.
	 */
	public static IRepositoryPropertySetSample getWorkspaceID (
			final IRepositoryObjectSample repositoryWorkspaceInformation,
			final IRepositoryTypeManagerRO repositoryTypeManager) {
		final IRepositoryObjectType workspaceObjectType = repositoryTypeManager.getRootModuleType().getWorkspaceObjectType();
		
		final IRepositoryPropertySetSample workspaceID = RepositorySamples.getPropertySetSampleForAttributeSet(repositoryWorkspaceInformation, workspaceObjectType.getIDAttributeSetType());
		return workspaceID;
	}

	
	/**
	 * Produces a string that does not depend on the iteration order of the set: each property type
	 * ID and its value are turned into canonical strings, sorted by ID string, flattened into
	 * key/value pairs and joined by StringUtil.
	 */
	public static String createCanonicalString(final IRepositoryPropertySetSample propertySetSample) {
		// Orders keys by String.compareTo, so the sort order is the natural lexicographic order of
		// the ID strings.
		final ISortedMapRW_<String, Object> propertyTypeIDAsCanonicalString_2_propertyValueAsCanoncialString = new SortedMap_<String, Object>(new IComparator_<String>() {
			@Override
			public int getHashCode(final String string) {
				return string.hashCode();
			}
			
			@Override
			public int sgn(final String string1, final String string2) {
				return string1.compareTo(string2);
			}
		});
		
		IIterator_<IRepositoryPropertyTypeID> i = propertySetSample.getPropertyTypeIDs().iterator();
		while (i.hasNext()) {
			final IRepositoryPropertyTypeID propertyTypeID = i.next();
			final IRepositoryPropertySample propertySample = propertySetSample.getPropertySample(propertyTypeID);

			final IRepositoryData data = propertySample.getValue();
			final IRepositoryDataType dataType = data.getDataType();
			// The data type's hasher supplies the canonical form of the value; a data type without
			// a hasher is rejected by the check below.
			final IRepositoryDataHasher dataHasher = dataType.getHasher();
			Assert.checkArgumentBeeingNotNull(dataHasher);

			final String propertyTypeIDAsCanonicalString = propertyTypeID.toCanonicalString();
			final String propertyValueAsCanonicalString = dataHasher.getCanonicalStringRepresentation(data);

			propertyTypeIDAsCanonicalString_2_propertyValueAsCanoncialString.put(propertyTypeIDAsCanonicalString, propertyValueAsCanonicalString);
		}
		
		// The array holds two slots per entry, key then value; an empty property set yields an
		// array of length zero.
		final String elements[] = new String[2*propertyTypeIDAsCanonicalString_2_propertyValueAsCanoncialString.size()];
		int idx = 0;
		
		// The sorted map's iterator visits entries in key order, so for IDs "b" and "a" the array
		// becomes a, value of a, b, value of b.
		ISortedSetIteratorRW_<? extends IEntry_<? extends String, ? extends Object>> sortedIterator = propertyTypeIDAsCanonicalString_2_propertyValueAsCanoncialString.iterator();
		while (sortedIterator.hasNext()) {
			final IEntry_<? extends String, ? extends Object> string2Object = sortedIterator.next();
			elements[idx++] = string2Object.getKey();
			// Every value put into the map is a String from the hasher, so this cast always holds.
			elements[idx++] = (String) string2Object.getValue();
		}
		
		final String canonicalString = StringUtil.createCanonicalStringConcatenation(elements);
		return canonicalString;
	}
	
}
