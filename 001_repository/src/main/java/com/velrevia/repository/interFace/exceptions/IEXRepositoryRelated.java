/*
 * Common supertype of every interface that getRelatedType returns and switchRelatedType dispatches
 * on.
 */
package com.velrevia.repository.interFace.exceptions;

public interface IEXRepositoryRelated {
	
	// marker interface
	
	
	
}
