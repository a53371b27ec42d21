/*
 * Base for the import job's per-type items, holding the repository object type it stands for and
 * passing the import job to ImportJobRelatedItem.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IObjectType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public abstract class ObjectType extends ImportJobRelatedItem implements IObjectType {

	private final IRepositoryObjectType objectType;

	public ObjectType(final ImportJob importJob, final IRepositoryObjectType objectType) {
		super(importJob);
		this.objectType = objectType;
	}

	public IRepositoryObjectType getObjectType() {
		return this.objectType;
	}

}
