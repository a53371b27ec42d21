/*
 * Declares an extension that contributes a collection of repository implementation type
 * registrations.
 */
package com.velrevia.repository.interFace.implementation;

import com.velrevia.lib.java.collections.ICollection_;

public interface IRepositoryImplementationTypeExtension {
	public ICollection_<IRepositoryImplementationTypeRegistration> getImplementationTypeRegistrations();
}
