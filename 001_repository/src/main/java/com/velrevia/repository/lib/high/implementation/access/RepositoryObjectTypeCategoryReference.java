/*
 * Represents a category reference purely through an object reference; the second constructor
 * derives that reference from a live object and may throw EXNotReproducibleSnapshot.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategoryReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;

public class RepositoryObjectTypeCategoryReference implements IRepositoryObjectTypeCategoryReference {

	/**
	 * Package-private and not final; the subclass casts it back to its narrower type.
	 */
	IRepositoryObjectReference objectReference;
	public RepositoryObjectTypeCategoryReference(IRepositoryObjectReference objectReference) {
		this.objectReference = objectReference;
	}

	public RepositoryObjectTypeCategoryReference(IRepositoryObject object) throws EXNotReproducibleSnapshot {
		this.objectReference = new RepositoryObjectReference(object);
	}

	public IRepositoryObjectReference getObjectReference() {
		return objectReference;
	}
}
