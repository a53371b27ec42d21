/*
 * Checked exception carrying the column set that a table did not know as a key. The constructor
 * rejects null through Assert.
 */
package com.velrevia.repository.interFace.data.table;

import com.velrevia.lib.java.Assert;

public class EXUnknownKey extends Exception {

	private final IRepositoryColumnSet unknownKey;
	
	public EXUnknownKey(final IRepositoryColumnSet unknownKey) {
		Assert.checkArgumentBeeingNotNull(unknownKey);
		this.unknownKey = unknownKey;
	}
	
	public IRepositoryColumnSet getUnknownKey() {
		return this.unknownKey;
	}	
}
