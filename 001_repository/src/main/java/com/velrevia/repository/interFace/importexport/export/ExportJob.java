/*
 * Holds the settings of one export as public, mutable state: the object types to export and, per
 * object type, the cross-link and occurrence relation entries toward implicit and context objects,
 * file properties and child contributions, plus a temporary file provider and an object filter. It
 * has no logic; callers fill the collections and assign the two plain fields. Every set and map
 * keyed by object type ID starts empty and matches keys through
 * IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER, so lookups must use IDs that this hasher
 * treats as equal.
 */
package com.velrevia.repository.interFace.importexport.export;

import com.velrevia.lib.file.tmp.ITempFileProvider;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.filters.IRepositoryObjectFilter;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

public class ExportJob {
	/**
	 * Pairs an attribute-set type with a property type; both fields start null.
	 */
	public static class OccurrenceRelationTypeAndContributionTypes {
		public IRepositoryAttributeSetType	occurrenceAttributeSetType;
		public IRepositoryPropertyType		occurrencePropertyType;
	}
	
	public static class AttributeSetTypeAndPropertyType {
		public IRepositoryAttributeSetType	attributeSetType;
		public IRepositoryPropertyType		propertyType;
	}
	
	public static class CrossRelationTypeAndContributionTypes {
		public ICrossLinkRepositoryRelationType					relationType;
		public ICrossLinkRepositoryRelationContributionType		startContributionType;
		/**
		 * This set is not created here, so it stays null until a caller assigns one.
		 */
		public ISetRW_<ICrossLinkRepositoryRelationContributionType>	targetContributionTypes;
	}
	
	public static class AttributeSetTypeAndChildrenRelation {
		public IRepositoryAttributeSetType	attributeSetType;
		public IRepositoryObjectType		childObjectType;
	}
	
	/**
	 * The collections below are final references, so they are filled in place and never replaced.
	 */
	public final ISetRW_<IRepositoryObjectTypeID> objectTypesToBeExported = new HashSet_<IRepositoryObjectTypeID>(
			IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER); 
	
	/**
	 * The value sets are not created by this class; a caller must put a set for an object type
	 * before adding entries to it.
	 */
	public final IMapRW_<IRepositoryObjectTypeID, ISetRW_<CrossRelationTypeAndContributionTypes>> map_objectType_crossRelationTypesToImplicitObjects =
		new HashMap_<IRepositoryObjectTypeID, ISetRW_<CrossRelationTypeAndContributionTypes>>(
				IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
	
	public final IMapRW_<IRepositoryObjectTypeID, ISetRW_<CrossRelationTypeAndContributionTypes>> map_objectType_crossRelationTypesToContextObjects =
		new HashMap_<IRepositoryObjectTypeID, ISetRW_<CrossRelationTypeAndContributionTypes>>(
				IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
	
	public final IMapRW_<IRepositoryObjectTypeID, ISetRW_<OccurrenceRelationTypeAndContributionTypes>> map_objectType_occurrenceRelationTypesToImplicitObjects =
		new HashMap_<IRepositoryObjectTypeID, ISetRW_<OccurrenceRelationTypeAndContributionTypes>>(
				IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
	
	public final IMapRW_<IRepositoryObjectTypeID, ISetRW_<OccurrenceRelationTypeAndContributionTypes>> map_objectType_occurrenceRelationTypesToContextObjects =
		new HashMap_<IRepositoryObjectTypeID, ISetRW_<OccurrenceRelationTypeAndContributionTypes>>(
				IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
	
	/**
	 * File-property and child-contribution entries are kept in java.util.List values, which keep
	 * order and allow duplicates, unlike the set-valued maps above.
	 */
	public final IMapRW_<IRepositoryObjectTypeID, java.util.List<AttributeSetTypeAndPropertyType>> map_objectType_fileProperties =
		new HashMap_<IRepositoryObjectTypeID, java.util.List<AttributeSetTypeAndPropertyType>>(
				IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
	
	public final IMapRW_<IRepositoryObjectTypeID, java.util.List<AttributeSetTypeAndChildrenRelation>> map_objectType_childrenContributions =
		new HashMap_<IRepositoryObjectTypeID, java.util.List<AttributeSetTypeAndChildrenRelation>>(
				IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
	
	/**
	 * Both plain fields start null and are not set by this class.
	 */
	public ITempFileProvider temporaryFileProviderForFileProperties;
	
	public IRepositoryObjectFilter filter;
}
