/*
 * Base for an object in an import job that belongs to one object type and can be paired with a
 * matching repository object. Setting the match stores it and then fires a change, which this
 * class passes to the object type's fireChange.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IObject;

public abstract class ImportJobObject<OBJECT_TYPE extends ObjectType> implements IObject, IImportJobRelatedItem {

	private IRepositoryObjectReference matchingObject = null;
	private final OBJECT_TYPE objectType;

	public ImportJobObject(final OBJECT_TYPE objectType) {
		this.objectType = objectType;
	}

	@Override
	public final OBJECT_TYPE getObjectType() {
		return this.objectType;
	}

	@Override
	public IRepositoryObjectReference getMatchingObject() {
		return this.matchingObject;
	}

	/**
	 * The assertion requires the match to have the same object type ID as this object's type, as
	 * judged by the ID hasher. With assertions enabled, a null argument fails at the assertion
	 * with NullPointerException. The match is stored before listeners are notified.
	 */
	@Override
	public void setMatchingObject(final IRepositoryObjectReference matchingObject) throws EXNotReproducibleSnapshot {
		assert IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(this.getObjectType().getObjectType().getRepositoryObjectTypeID(), matchingObject.getObjectTypeID());

		this.matchingObject = matchingObject;
		this.fireChange();
	}

	@Override
	public void fireChange() throws EXNotReproducibleSnapshot {
		this.objectType.fireChange();
	}

}
