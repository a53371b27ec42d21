/*
 * Holds one attribute set type declaration: the attribute set type ID, the ID of the object type
 * that declares it, and its conflict type, all exposed through
 * IRepositoryAttributeSetTypeDeclaration getters. The fields are final, so each value is fixed
 * once the constructor has run.
 */
package com.velrevia.repository.lib.high.declaration.type.attributeset;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.attributeset.RepositoryAttributeSetTypeConflictType;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public final class RepositoryAttributeSetTypeDeclaration implements
		IRepositoryAttributeSetTypeDeclaration {

	private final IRepositoryAttributeSetTypeID attributeSetTypeID;
	private final IRepositoryObjectTypeID objectTypeID;
	private final RepositoryAttributeSetTypeConflictType conflictType;

	public RepositoryAttributeSetTypeDeclaration(
			final IRepositoryAttributeSetTypeID attributeSetTypeID,
			final IRepositoryObjectTypeID objectTypeID,
			final RepositoryAttributeSetTypeConflictType isConflicting) {
		// Each of the three arguments goes through Assert.checkArgumentBeeingNotNull before any
		// field is assigned. The parameter named isConflicting is a
		// RepositoryAttributeSetTypeConflictType and is stored into conflictType.
		Assert.checkArgumentBeeingNotNull(attributeSetTypeID);
		Assert.checkArgumentBeeingNotNull(objectTypeID);
		Assert.checkArgumentBeeingNotNull(isConflicting);
		
		this.attributeSetTypeID = attributeSetTypeID;
		this.objectTypeID = objectTypeID;
		this.conflictType = isConflicting;
	}

	@Override
	public IRepositoryAttributeSetTypeID getAttributeSetTypeID() {
		return this.attributeSetTypeID;
	}

	@Override
	public IRepositoryObjectTypeID getObjectTypeID() {
		return this.objectTypeID;
	}

	@Override
	public RepositoryAttributeSetTypeConflictType getConflictType() {
		return this.conflictType;
	}

}
