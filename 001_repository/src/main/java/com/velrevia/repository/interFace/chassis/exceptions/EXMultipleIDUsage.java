/*
 * A checked exception reporting that one item UID occurred more than once.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.data.item.IItemUID;

public class EXMultipleIDUsage  extends Exception {
	
	private final IItemUID id;
	
	
	public EXMultipleIDUsage(IItemUID id) {
		Assert.checkArgumentBeeingNotNull(id);
		this.id = id;
	}

	public IItemUID getItemUID() {
		return id;
	}
	
	@Override
	public String getMessage() {
		// For an ID whose toString is X, the message reads "the ID X was used more than once".
		return new StringBuilder("the ID ").append(id.toString()).append(" was used more than once").toString();
	}
}
