/*
 * Declares the workspace object type: its type ID, attribute set declarations, final attribute set
 * IDs and property declarations. The three collections are built once in static field initializers
 * and shared by every instance through the getters. Walking the workspace attribute set catalog
 * calls caseBaseRepositoryWorkspaceID once, for its sole ID. The declaration list therefore holds
 * one entry: ID_ID bound to the workspace object type ID with the IS_CONSTANT conflict type. The
 * property list and the final-ID list come out empty.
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

public class BaseRepositoryWorkspaceTypeDeclaration extends AbstractBaseRepositoryItemTypeDeclaration implements IRepositoryBaseObjectTypeDeclaration {	

	/**
	 * Class loading builds these fields in textual order. Each builder reads only catalog classes,
	 * whose own static blocks run on first access.
	 */
	private static final ICollection_<IRepositoryAttributeSetTypeDeclaration> ATTRIBUTE_SET_TYPE_DECLARATIONS = createAttributeSetTypeDeclarations();
	private static final ICollection_<IRepositoryAttributeSetTypeID> FINAL_ATTRIBUTE_SET_TYPE_IDS = createFinalAttributeSetTypeIDs();
	private static final ICollection_<IRepositoryPropertyTypeDeclaration> PROPERTY_TYPE_DECLARATIONS = createPropertyTypeDeclarations();

	@Override
	public IRepositoryObjectTypeID getObjectTypeID() {
		return BaseRepositoryWorkspaceTypeID.OBJECT_TYPE_ID;
	}

	@Override
	public ICollection_<IRepositoryAttributeSetTypeDeclaration> getAttributeSetTypeDeclarations() {
		// Returns the shared static list, so every caller sees the same instance.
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
		final ICollectionRW_<IRepositoryAttributeSetTypeDeclaration> attributeSetTypes = new ArrayList_<IRepositoryAttributeSetTypeDeclaration>(); // ICollectionRW

		try {
			// The anonymous handler captures the local list, which is why that list is final.
			// forEach makes the single call that adds to it.
			BaseRepositoryWorkspaceTypeAttributeSetTypes.NonInherited.forEach(new BaseRepositoryWorkspaceTypeAttributeSetTypes.NonInherited.ICaseHandlerNonInherited() {
				@Override
				public void caseBaseRepositoryWorkspaceID()	throws Exception {
					attributeSetTypes.add(new RepositoryAttributeSetTypeDeclaration(
							BaseRepositoryWorkspaceTypeAttributeSetTypes.NonInherited.ID_ID,
							BaseRepositoryWorkspaceTypeID.OBJECT_TYPE_ID,
							RepositoryAttributeSetTypeConflictType.IS_CONSTANT));
				}
			});
		}
		catch (final Exception e) {
			// Checked exceptions cannot leave a static initializer, so they are wrapped. During
			// class loading the failure shows up as an ExceptionInInitializerError.
			throw new RuntimeException(e);
		}

		return attributeSetTypes;
	}

	/**
	 * No attribute set is final for workspaces, so an empty list is returned.
	 */
	private static ICollection_<IRepositoryAttributeSetTypeID> createFinalAttributeSetTypeIDs() {
		final ICollectionRW_<IRepositoryAttributeSetTypeID> finalAttributeSetTypeIDs = new ArrayList_<IRepositoryAttributeSetTypeID>(); // ICollectionRW
		return finalAttributeSetTypeIDs;
	}

	private static ICollection_<IRepositoryPropertyTypeDeclaration> createPropertyTypeDeclarations() {
		final ICollectionRW_<IRepositoryPropertyTypeDeclaration> propertyTypes = new ArrayList_<IRepositoryPropertyTypeDeclaration>(); // ICollectionRW
		
		try {
			// The workspace property catalog lists no IDs and its handler has no methods. This
			// loop does nothing, and the list stays empty.
			BaseRepositoryWorkspaceTypePropertyTypes.NonInherited.forEach(new BaseRepositoryWorkspaceTypePropertyTypes.NonInherited.ICaseHandlerNonInherited() {
			});			
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
			return propertyTypes;
	}
}
