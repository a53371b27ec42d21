/*
 * Points to one attribute set of an object by pairing the attribute set's type ID with a reference
 * to the object that owns it. It can be built from the two parts or derived from a live attribute
 * set.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSetReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;

public class RepositoryAttributeSetReference implements IRepositoryAttributeSetReference {

	/**
	 * These fields are package-visible and not final, so code in this package can reassign them
	 * after construction.
	 */
	IRepositoryAttributeSetTypeID attributeSetTypeID;
	
	IRepositoryObjectReference objectReference;
	
	public RepositoryAttributeSetReference(IRepositoryAttributeSetTypeID attributeSetTypeID, IRepositoryObjectReference objectReference) {
		this.attributeSetTypeID = attributeSetTypeID;
		this.objectReference = objectReference;
	}

	/**
	 * The set's owner is wrapped in a new RepositoryObjectReference, which reads the owner's type
	 * ID and samples its ID attribute set. Any EXNotReproducibleSnapshot from those calls
	 * propagates.
	 */
	public RepositoryAttributeSetReference(IRepositoryAttributeSet attributeSet) throws EXNotReproducibleSnapshot {
		attributeSetTypeID = attributeSet.getAttributeSetType().getRepositoryAttributeSetTypeID();
		objectReference = new RepositoryObjectReference(attributeSet.getObject());
	}

	@Override
	public IRepositoryAttributeSetTypeID getAttributeSetTypeID() {
		return this.attributeSetTypeID;
	}

	@Override
	public IRepositoryObjectReference getObjectReference() {
		return this.objectReference;
	}
	
}
