/*
 * A checked exception marking a declaration item as invalid, with an optional cause. Its message
 * names the item in canonical form and, when a cause supplies a message, adds that message as the
 * reason. This lets nested declaration failures chain their explanations.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;

public class EXRepositoryDeclarationInvalid extends Exception {

	private final IRepositoryDeclarationItemID repositoryDeclarationItemID;

	/**
	 * Form used without a cause; getMessage then contains only the item line.
	 */
	public EXRepositoryDeclarationInvalid(IRepositoryDeclarationItemID repositoryDeclarationItemID) {
		Assert.checkArgumentBeeingNotNull(repositoryDeclarationItemID);
		this.repositoryDeclarationItemID = repositoryDeclarationItemID;
	}

	/**
	 * The declaration item ID must be non-null; the cause is passed on unchecked.
	 */
	public EXRepositoryDeclarationInvalid(IRepositoryDeclarationItemID repositoryDeclarationItemID, Throwable e) {
		super(e);
		Assert.checkArgumentBeeingNotNull(repositoryDeclarationItemID);
		this.repositoryDeclarationItemID = repositoryDeclarationItemID;
	}

	public IRepositoryDeclarationItemID geDeclarationItemID() {
		return repositoryDeclarationItemID;
	}
	
	@Override
	public String getMessage() {
		// The message starts with a newline so that nested messages each begin on their own line.
		String message = new StringBuilder("\ndeclaration ").append(geDeclarationItemID().toCanonicalString()).append(" is invalid").toString();
		Throwable cause = getCause();
		// The reason is appended only when a cause other than this exception exists and has a
		// non-null message; for item X with cause message bad the result is "\ndeclaration X is
		// invalid, \nreason: bad".
		if(cause != null && cause != this){
			String causeMessage = cause.getMessage();
			if(causeMessage != null){
				message = new StringBuilder(message).append(", \nreason: ").append(causeMessage).toString();
			}
		}
		return message;
	}
}
