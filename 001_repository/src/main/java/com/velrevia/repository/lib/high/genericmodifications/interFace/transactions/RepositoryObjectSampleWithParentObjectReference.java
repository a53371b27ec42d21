/*
 * Holds a sample of a repository object together with a reference to its parent object, both fixed
 * at construction. The static factory builds one from a live object, and the constructor accepts
 * both parts directly.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.transactions;

import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;

public class RepositoryObjectSampleWithParentObjectReference {

	private final IRepositoryObjectSample objectSample;
	private final IRepositoryObjectReference parentObjectReference;

	/**
	 * Samples the object first, then resolves its parent through RepositoryObjects and wraps it in
	 * a new RepositoryObjectReference. A declared EXNotReproducibleSnapshot propagates unchanged,
	 * and no instance is built.
	 */
	static public RepositoryObjectSampleWithParentObjectReference sampleObjectWithParentReference(
			IRepositoryObject repositoryObject) throws EXNotReproducibleSnapshot {
		IRepositoryObjectSample objectSample = repositoryObject.sample();
		IRepositoryObject parentObject = RepositoryObjects.getParentObject(repositoryObject);
		IRepositoryObjectReference parentObjectReference = new RepositoryObjectReference(parentObject);
		return new RepositoryObjectSampleWithParentObjectReference(objectSample, parentObjectReference);
	}

	public RepositoryObjectSampleWithParentObjectReference(IRepositoryObjectSample objectSample,
			IRepositoryObjectReference parentObjectReference) {
		super();
		this.objectSample = objectSample;
		this.parentObjectReference = parentObjectReference;
	}

	public IRepositoryObjectSample getObjectSample() {
		return this.objectSample;
	}

	public IRepositoryObjectReference getParentObjectReference() {
		return this.parentObjectReference;
	}

}
