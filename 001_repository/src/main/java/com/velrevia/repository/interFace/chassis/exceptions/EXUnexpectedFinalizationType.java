/*
 * A checked exception carrying a finalization type of an attribute set type that the throwing code
 * did not expect.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.registration.type.attributeset.RepositoryAttributeSetTypeFinalizationType;

public class EXUnexpectedFinalizationType extends Exception {
	
	private final RepositoryAttributeSetTypeFinalizationType unexpectedFinalizationType;

	/**
	 * The finalization type must be non-null; it is the only detail carried, with no message or
	 * cause.
	 */
	public EXUnexpectedFinalizationType( RepositoryAttributeSetTypeFinalizationType unexpectedFinalizationType) {
		Assert.checkArgumentBeeingNotNull(unexpectedFinalizationType);
		this.unexpectedFinalizationType = unexpectedFinalizationType;
	}

	public RepositoryAttributeSetTypeFinalizationType getUnexpectedFinalizationType() {
		return unexpectedFinalizationType;
	}
}
