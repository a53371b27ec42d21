/*
 * Checked exception that carries the object type ID that could not be resolved. The constructor
 * passes the ID to an Assert null check before keeping it in a final field.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class EXUnknownRepositoryObjectType extends Exception {

	private final IRepositoryObjectTypeID repositoryTypeID;

	public EXUnknownRepositoryObjectType(IRepositoryObjectTypeID repositoryTypeID) {
		Assert.checkArgumentBeeingNotNull(repositoryTypeID);
		
		this.repositoryTypeID = repositoryTypeID;
	}

	public IRepositoryObjectTypeID getRepositoryTypeID() {
		return repositoryTypeID;
	}

}
