/*
 * A Counter with an extra flag that starts false and, once set by markAsRelatedToDeletedObject,
 * stays true for the life of the instance.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.transactions;

import com.velrevia.lib.java.Counter;

public class RelationContributionCounter extends Counter {

	private boolean isRelatedToDeletedObject = false;

	public RelationContributionCounter() {
		super();
	}

	public RelationContributionCounter(int startValue) {
		super(startValue);
	}

	public void markAsRelatedToDeletedObject() {
		this.isRelatedToDeletedObject = true;
	}

	public boolean isMarkedAsRelatedToDeletedObject() {
		return this.isRelatedToDeletedObject;
	}
}
