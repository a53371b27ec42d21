/*
 * A checked exception naming the item type that was expected to be abstract but was not.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.item.IRepositoryItemTypeID;

public class EXTypeNotAbstract extends Exception {

	private final IRepositoryItemTypeID wrongItemTypeID;

	/**
	 * The item type ID must be non-null; no message or cause is set.
	 */
	public EXTypeNotAbstract(IRepositoryItemTypeID wrongItemTypeID) {
		Assert.checkArgumentBeeingNotNull(wrongItemTypeID);
		this.wrongItemTypeID = wrongItemTypeID;
	}

	public IRepositoryItemTypeID getWrongItemTypeID() {
		return wrongItemTypeID;
	}
}
