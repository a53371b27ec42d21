/*
 * Common type for value range samples, implemented here by the empty and unknown sample classes.
 */
package com.velrevia.repository.interFace.registration.type.data;

public interface IRepositoryValueRangeSample {
	
	// marker interface

	
}
