/*
 * Describes one property of a declaration item: its identifiers, the attribute set type it belongs
 * to, and its data type with parameters. It also says whether and how the property acts as an
 * identifier, and links to the occurring side of an occurrence relation type.
 */
package com.velrevia.repository.interFace.registration.type.property;

import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeUserID;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurringRepositoryRelationContributionType;

public interface IRepositoryPropertyType extends IRepositoryDeclarationItem {
	
	IRepositoryPropertyTypeID getRepositoryPropertyTypeID();
	IRepositoryPropertyTypeUserID getRepositoryPropertyTypeUserID();
	IRepositoryAttributeSetType getAttributeSetType();
	/**
	 * Either the shared IS_NOT_AN_ID constant, or a name or ID kind that always carries a
	 * comparator for canonicalized values.
	 */
	RepositoryPropertyTypeIDType getIDType();
	
	IRepositoryDataType getDataType();
	IRepositoryDataTypeParameters getDataTypeParameters();
	
	/**
	 * The occurrence relation type that owns this contribution type returns it from
	 * getOccurringRelationContributionType.
	 */
	IOccurringRepositoryRelationContributionType getOccuringRelationContributionType();

	boolean isCategoryIndependentlyFixProperty();
}
