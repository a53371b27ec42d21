/*
 * Empty marker interface for repository samples; it declares no methods at all.
 */
package com.velrevia.repository.interFace.data;

public interface IRepositorySample {

	
}
