package com.velrevia.repository.interFace.declaration.type.property;

import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.property.RepositoryPropertyTypeIDType;

/**
 * Declaration of one property type. It belongs to the single attribute-set type named by
 * getAttributeSetTypeID and is identified twice: by its property-type id and by its short user id,
 * each of which has its own hasher. Check uniqueness of user ids with that hasher, not with
 * equals.
 */
public interface IRepositoryPropertyTypeDeclaration {

	/**
	 * Returns the id of this property-type-declaration.
	 * 
	 * @return	the id of this property-type-declaration
	 */
	public IRepositoryPropertyTypeID getPropertyTypeID();
	
	
	/**
	 * Returns the user-id of this property-type-declaration. The user-id is a short String to identify a property-type-declaration within the management-helper. 
	 * It must be unique for property-type-declarations of one attribute-set-type-declaration. For fix-property-tpye-declarations it must be unique within all 
	 * attribute-sets of their item-type-declaration.
	 * 
	 * @return	the user-id for this property-type-declaration
	 */
	public IRepositoryPropertyTypeUserID getPropertyTypeUserID();
	
	
	/**
	 * Returns the id of the parent-attribute-set-type-declaration for this property-type-declaration.
	 * 
	 * @return	the id of the parent-attribute-set-type-declaration
	 */
	public IRepositoryAttributeSetTypeID getAttributeSetTypeID();
	
	
	/**
	 * The property-type-id-type of a property-type-declaration specifies whether a property-instance with a specific property-type shall have a single instance 
	 * (RepositoryPropertyTypeIDType.SINGLE) or a collection of instances (RepositoryPropertyTypeIDType.COLLECTION). If a property-type-declaration has a 
	 * property-type-id-type COLLECTION, the data-type of the property-type-declaration must specify a collection-data-type.
	 * 
	 * @return	the property-type-id-type for this declaration
	 */
	public RepositoryPropertyTypeIDType getIDType();
	
	
	/**
	 * Returns whether the category of this property-type-declaration can be changed independently from the category of its item-instance.
	 * 
	 * @return	<code>true</code> if this property-type-declaration is for a fix property, that can be changed regardless of the item-types category; <code>false</code> otherwise
	 */
	public boolean isCategoryIndependentlyFixProperty();
	
	
	/**
	 * Returns the data-type-id for this property-type-declaration.
	 * 
	 * @return	the data-type-id of this property-type-declaration
	 */
	public IRepositoryDataTypeID getDataTypeID();
	

	/**
	 * Returns the data type parameters for this property-type-declaration.
	 * 
	 * @return data type parameters
	 */
	public IRepositoryDataTypeParameters getDataTypeParameters();

	
	/**
	 * Returns the id of an item-type-declaration, in which this property-type-declaration shall occur. <br>This is only of interest, if the property-type-declaration is a fix property and an attribute-set-type of category other than <code>NO</code>. Because the category of property-type-declarations relating to a category supporting item-type-declaration ( attribute-sets with a category other than <code>NO</code> ) may change.
	 * @return item-type-id for a item-type-declaration, in which the property-type-declaration must occur (might be null)
	 */
	public IRepositoryObjectTypeID getOccuringObjectTypeID();
}
