package com.velrevia.repository.interFace.declaration.type.object;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.item.IRepositoryItemTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeDeclaration;

/**
 * Common root of all object-type declarations here. The getters below return only final members,
 * so inherited attribute sets and properties are not part of their results.
 */
public interface IRepositoryObjectTypeDeclaration extends IRepositoryItemTypeDeclaration {
	
	
	/**
	 * Returns the item-type-id for this item-type-declaration.
	 * 
	 * @return the item-type-id of this item-type-declaration
	 */
	public IRepositoryObjectTypeID getObjectTypeID();
	
	/**
	 * Returns (without any naming conflicts) attribute-set-type-declarations for all final (i.e. not inherited) attribute-set-types for this item-type.
	 * 
	 * @return a collection of all attribute-set-type-declarations
	 */
	public ICollection_<IRepositoryAttributeSetTypeDeclaration> getAttributeSetTypeDeclarations();
	
	
	/**
	 * Returns (without any naming conflicts) property-type-declarations for all final (i.e. not inherited) properties for this item-type.
	 * 
	 * @return a collection of all property-type-declarations
	 */
	public ICollection_<IRepositoryPropertyTypeDeclaration> getPropertyTypeDeclarations();

}
