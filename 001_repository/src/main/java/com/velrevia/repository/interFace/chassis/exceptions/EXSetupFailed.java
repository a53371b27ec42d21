/*
 * A checked exception wrapping the failure behind a setup step; the cause must be non-null.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;

public class EXSetupFailed extends Exception {
	
	public EXSetupFailed(Throwable cause) {
		super(cause);
		Assert.checkArgumentBeeingNotNull(cause);
	}
}
