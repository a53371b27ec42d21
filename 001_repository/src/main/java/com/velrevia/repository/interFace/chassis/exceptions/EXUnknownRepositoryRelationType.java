/*
 * Checked exception that carries the relation type ID that could not be resolved. The constructor
 * passes the ID to an Assert null check before keeping it in a final field.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

public class EXUnknownRepositoryRelationType extends Exception {

	private final IRepositoryRelationTypeID repositoryTypeID;

	public EXUnknownRepositoryRelationType(IRepositoryRelationTypeID repositoryTypeID) {
		Assert.checkArgumentBeeingNotNull(repositoryTypeID);
		
		this.repositoryTypeID = repositoryTypeID;
	}

	public IRepositoryRelationTypeID getRepositoryTypeID() {
		return repositoryTypeID;
	}

}
