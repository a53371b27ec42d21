/*
 * Object type of an import job whose objects are context objects, kept in an unordered set and
 * exposed read-only.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IContextObjectType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class ContextObjectType extends ObjectType implements IContextObjectType {

	/**
	 * Hash set, so iteration order is unspecified and an object equal to one already held is not
	 * added again.
	 */
	private final Collection<ContextObject> contextObjects;

	public ContextObjectType(ImportJob importJob, IRepositoryObjectType objectType) {
		super(importJob, objectType);
		this.contextObjects = new HashSet<ContextObject>();
	}

	@Override
	public Collection<ContextObject> getObjects() {
		return (Collections.unmodifiableCollection(contextObjects));
	}

	public void addContextObject(ContextObject contextObject) {
		contextObjects.add(contextObject);
	}

}
