/*
 * Addresses a single property by pairing the reference of its owning object with the property's
 * type ID; it can be built from those two parts or derived from a live property.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

public class RepositoryPropertyReference implements	IRepositoryPropertyReference {

	/**
	 * Both fields are package-private and not final; the subclass casts objectReference back to
	 * its narrower type.
	 */
	IRepositoryObjectReference objectReference;
	IRepositoryPropertyTypeID propertyTypeID;
	
	public RepositoryPropertyReference(IRepositoryObjectReference objectReference, IRepositoryPropertyTypeID propertyTypeID) {
		this.objectReference = objectReference;
		this.propertyTypeID = propertyTypeID;
	}

	/**
	 * Takes the type ID from the property's type and builds the object reference from the object
	 * that owns the property's attribute set; EXNotReproducibleSnapshot from building that
	 * reference propagates.
	 */
	public RepositoryPropertyReference(IRepositoryProperty property) throws EXNotReproducibleSnapshot {
		this.propertyTypeID = property.getPropertyType().getRepositoryPropertyTypeID();
		final IRepositoryAttributeSet attributeSet = property.getAttributeSet();
		this.objectReference = new RepositoryObjectReference(attributeSet.getObject());
		
	}

	public IRepositoryObjectReference getObjectReference() {
		return objectReference;
	}

	public IRepositoryPropertyTypeID getPropertyTypeID() {
		return propertyTypeID;
	}
}
