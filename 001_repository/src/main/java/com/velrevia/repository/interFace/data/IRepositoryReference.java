/*
 * Empty marker interface that declares no methods; property-or-category references extend it.
 */
package com.velrevia.repository.interFace.data;

public interface IRepositoryReference {

	
}
