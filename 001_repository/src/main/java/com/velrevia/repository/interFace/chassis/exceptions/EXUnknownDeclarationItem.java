/*
 * A checked exception reporting that a declaration item ID does not resolve to any known
 * declaration item.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;

public class EXUnknownDeclarationItem  extends Exception {
	
	private final IRepositoryDeclarationItemID repositoryDeclarationItemID;
	
	
	/**
	 * The ID must be non-null, since getMessage dereferences it.
	 */
	public EXUnknownDeclarationItem(IRepositoryDeclarationItemID repositoryDeclarationItemID) {
		Assert.checkArgumentBeeingNotNull(repositoryDeclarationItemID);
		this.repositoryDeclarationItemID = repositoryDeclarationItemID;
	}

	
	
	public IRepositoryDeclarationItemID getRepositoryDeclarationItemID() {
		return repositoryDeclarationItemID;
	}
	
	@Override
	public String getMessage() {
		// Uses the canonical string of the ID; for X the message is "the declaration item X is
		// unknown".
		return new StringBuilder("the declaration item ").append(repositoryDeclarationItemID.toCanonicalString()).append(" is unknown").toString();
	}
}
