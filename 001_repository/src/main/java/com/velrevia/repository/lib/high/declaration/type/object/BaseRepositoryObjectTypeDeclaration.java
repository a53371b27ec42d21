/*
 * Describes the base object type. Its ID is OBJECT_TYPE_ID, and its attribute set declarations,
 * final attribute set IDs and property declarations are built once in static fields that every
 * instance shares. Attribute set declarations are collected by running NonInherited.forEach with a
 * handler that adds one declaration per case, so the list follows the order of
 * NON_INHERITED_ATTRIBUTE_SET_TYPE_IDS. Property declarations are built the same way from
 * BaseRepositoryObjectTypePropertyTypes, whose list is empty. Checked exceptions raised while
 * building are wrapped in RuntimeException, which fails class initialization.
 */
package com.velrevia.repository.lib.high.declaration.type.object;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.attributeset.RepositoryAttributeSetTypeConflictType;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryBaseObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeDeclaration;
import com.velrevia.repository.lib.high.declaration.type.attributeset.RepositoryAttributeSetTypeDeclaration;
import com.velrevia.repository.lib.high.declaration.type.item.AbstractBaseRepositoryItemTypeDeclaration;

public class BaseRepositoryObjectTypeDeclaration extends
		AbstractBaseRepositoryItemTypeDeclaration implements
		IRepositoryBaseObjectTypeDeclaration {

	/**
	 * Static fields initialize in textual order. Each factory reads only other classes and none of
	 * these fields, so their order among themselves does not matter.
	 */
	private static final ICollection_<IRepositoryAttributeSetTypeDeclaration> ATTRIBUTE_SET_TYPE_DECLARATIONS = createAttributeSetTypeDeclarations();
	private static final ICollection_<IRepositoryAttributeSetTypeID> FINAL_ATTRIBUTE_SET_TYPE_IDS = createFinalAttributeSetTypeIDs();
	private static final ICollection_<IRepositoryPropertyTypeDeclaration> PROPERTY_TYPE_DECLARATIONS = createPropertyTypeDeclarations();

	@Override
	public IRepositoryObjectTypeID getObjectTypeID() {
		return BaseRepositoryObjectTypeID.OBJECT_TYPE_ID;
	}

	@Override
	public ICollection_<IRepositoryAttributeSetTypeDeclaration> getAttributeSetTypeDeclarations() {
		// Each call returns the same collection object, built once when the class loads.
		return ATTRIBUTE_SET_TYPE_DECLARATIONS;
	}

	@Override
	public ICollection_<IRepositoryAttributeSetTypeID> getFinalAttributeSetTypeIDs() {
		return FINAL_ATTRIBUTE_SET_TYPE_IDS;
	}

	@Override
	public ICollection_<IRepositoryPropertyTypeDeclaration> getPropertyTypeDeclarations() {
		return PROPERTY_TYPE_DECLARATIONS;
	}

	private static ICollection_<IRepositoryAttributeSetTypeDeclaration> createAttributeSetTypeDeclarations() {
		final ICollectionRW_<IRepositoryAttributeSetTypeDeclaration> attributeSetTypes = new ArrayList_();

		
		try {
			// ID_ID is the only listed ID, so the handler runs once and the list ends with one
			// declaration: ID_ID, declared by OBJECT_TYPE_ID, with conflict type IS_CONSTANT.
			BaseRepositoryObjectTypeAttributeSetTypes.NonInherited.forEach(new BaseRepositoryObjectTypeAttributeSetTypes.NonInherited.ICaseHandlerNonInherited() {

				@Override
				public void caseBaseRepositoryObjectTypeID() throws Exception {
					attributeSetTypes.add(new RepositoryAttributeSetTypeDeclaration(
							BaseRepositoryObjectTypeAttributeSetTypes.NonInherited.ID_ID, 
							BaseRepositoryObjectTypeID.OBJECT_TYPE_ID, 
							RepositoryAttributeSetTypeConflictType.IS_CONSTANT));					
				}
				
			});
		} catch (Exception e) {
			// This turns any checked exception from forEach or the handler into an unchecked one.
			// The exception escapes the static field initializer and stops this class from
			// loading.
			throw new RuntimeException(e);
		}



		return attributeSetTypes;
	}

	private static ICollection_<IRepositoryAttributeSetTypeID> createFinalAttributeSetTypeIDs() {
		// No IDs are added, so getFinalAttributeSetTypeIDs returns an empty collection.
		final ICollectionRW_<IRepositoryAttributeSetTypeID> attributeSetTypes = new ArrayList_();

		return attributeSetTypes;
	}

	private static ICollection_<IRepositoryPropertyTypeDeclaration> createPropertyTypeDeclarations() {
		final ICollectionRW_<IRepositoryPropertyTypeDeclaration> propertyTypes = new ArrayList_();

		try {
			// The handler interface declares no methods and the property ID list is empty, so the
			// loop body never runs and propertyTypes stays empty.
			BaseRepositoryObjectTypePropertyTypes.NonInherited.forEach(new BaseRepositoryObjectTypePropertyTypes.NonInherited.ICaseHandlerNonInherited() {
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}



		return propertyTypes;
	}

}
