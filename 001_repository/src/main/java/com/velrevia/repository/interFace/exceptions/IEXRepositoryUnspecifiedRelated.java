/*
 * Related type for exceptions with no subject; switchRelatedType then calls caseUnspecified, which
 * takes no argument.
 */
package com.velrevia.repository.interFace.exceptions;

public interface IEXRepositoryUnspecifiedRelated extends IEXRepositoryRelated {
	
	// marker interface
	
}
