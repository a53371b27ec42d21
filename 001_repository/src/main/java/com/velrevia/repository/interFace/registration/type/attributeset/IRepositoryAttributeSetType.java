package com.velrevia.repository.interFace.registration.type.attributeset;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.attributeset.RepositoryAttributeSetTypeConflictType;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.item.IRepositoryItemType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

/**
 * Attribute set type of one object type, holding its property types and the relation contribution
 * types reachable from that object type.
 */
public interface IRepositoryAttributeSetType extends IRepositoryDeclarationItem {
	public IRepositoryItemType getDefiningItemType();
	public IRepositoryAttributeSetTypeID getRepositoryAttributeSetTypeID();
	public IRepositoryObjectType getObjectType();
	/**
	 * Always one of the two constants of RepositoryAttributeSetTypeFinalizationType, so it can be
	 * compared by identity.
	 */
	public RepositoryAttributeSetTypeFinalizationType getFinalizationType();

	/**
	 * Returns the conflict type of the AttributeSet
	 * @return conflict type of the AttributeSet
	 */
	public RepositoryAttributeSetTypeConflictType getConflictType();
	/**
	 * Property types of this attribute set type. The single lookup comes in get and find forms
	 * keyed by IRepositoryPropertyTypeID.
	 */
	public ICollection_<? extends IRepositoryPropertyType> getPropertyTypes();
	public IRepositoryPropertyType getPropertyType(IRepositoryPropertyTypeID repositoryPropertyTypeID);
	public IRepositoryPropertyType findPropertyType(IRepositoryPropertyTypeID repositoryPropertyTypeID);

	/**
	 * Returns all ChildObjectTypes in all ParentRelations of the concrete ObjectType of this AttributeSetType.
	 * 
	 * This collection is not ordered, since the ChildRelations are not ordered.
	 * 
	 * @return ChildObjectTypes in ParentRelationContributionTypes of the concrete ObjectType
	 */
	public ICollection_<? extends IRepositoryObjectType> getChildObjectTypes();
	
	/**
	 * Cross-link contribution types, taken only from concrete relation types; ICollection_
	 * promises no order.
	 */
	public ICollection_<? extends ICrossLinkRepositoryRelationContributionType> getCrossLinkRelationContributionTypesToConcreteRelationTypes();
}
