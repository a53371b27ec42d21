/*
 * Describes an object type as an item type: its typed ID, its abstract supertype and direct
 * subtypes, and its parent relation contributions. It also gives the attribute set types it owns
 * and how to look them up, the instantiable types of this type, subtype tests, occurrence relation
 * contributions and its support for category specialisation. Lookups come in get and find pairs,
 * and each pair takes the same argument.
 */
package com.velrevia.repository.interFace.registration.type.object;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.item.IRepositoryItemType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurrenceRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IParentRepositoryRelationContributionType;

public interface IRepositoryObjectType extends IRepositoryItemType {
	
	public IRepositoryObjectTypeID getRepositoryObjectTypeID();
	
	public IRepositoryObjectType getAbstractSuperObjectType();
	
	public ICollection_<? extends IRepositoryObjectType> getDirectSubObjectTypes();
	
	public ICollection_<? extends IParentRepositoryRelationContributionType> getParentRelationContributionTypesToParentObjectTypes();	
	/**
	 * The parent relation contribution is looked up for a given child object type, with a get and
	 * a find variant.
	 */
	public IParentRepositoryRelationContributionType getParentRelationContributionTypeOfChildObjectType(IRepositoryObjectType childObjectType);	
	public IParentRepositoryRelationContributionType findParentRelationContributionTypeOfChildObjectType(IRepositoryObjectType childObjectType);

	
	public IRepositoryAttributeSetType getIDAttributeSetType();
	
	public ICollection_<? extends IRepositoryAttributeSetType> getAttributeSetTypes();
	
	
	/**
	 * Attribute set types can be looked up by their own ID or by the ID of a property type. The
	 * two overloads differ only in the ID type, so a call resolves to one of them by the static
	 * type of its argument.
	 */
	public IRepositoryAttributeSetType getAttributeSetType(IRepositoryAttributeSetTypeID attributeSetTypeID);
	
	public IRepositoryAttributeSetType findAttributeSetType(IRepositoryAttributeSetTypeID attributeSetTypeID);	

	
	public IRepositoryAttributeSetType getAttributeSetType(IRepositoryPropertyTypeID propertyTypeID);
	
	public IRepositoryAttributeSetType findAttributeSetType(IRepositoryPropertyTypeID propertyTypeID);

	
	public ICollection_<? extends IRepositoryObjectType> getAllInstanciableObjectTypesOfThisType();
	
	
	public IRepositoryObjectType getIDDefiningSuperType();
	
	
	public boolean isReferenceable();
	
	
	/**
	 * The subtype and supertype tests take the other object type as argument, so each reads as
	 * this type compared with that one.
	 */
	public boolean isSubTypeOf(IRepositoryObjectType objectType);
	
	public boolean isSuperTypeOf(IRepositoryObjectType objectType);

	
	public ICollection_<? extends IOccurrenceRepositoryRelationContributionType> getOccurrenceRelationContributionTypes();
	
	
	/**
	 * Returns a three-valued answer rather than a boolean, so UNDEFINED can be told apart from NO.
	 */
	public EnumCategorySupportType canBeSpecialisedByCategories();
	
	
	public boolean isRootTypeForCategoryDefinition();
	
	
	public IRepositoryObjectType getRootTypeForCategoryDefinition();

	/**
	 * Nested in the interface, so the enum is implicitly static.
	 */
	public static enum EnumCategorySupportType {
		YES, NO, UNDEFINED;
	}

}
