/*
 * Supplies the cockpit's implementation type registrations through the extension interface; the
 * collection is built once when the class initialises.
 */
package com.velrevia.repository.cockpit.interFace.implementation;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeExtension;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeRegistration;

public class CockpitRepositoryImplementationTypeExtension implements IRepositoryImplementationTypeExtension {
  
	private static final ICollection_<IRepositoryImplementationTypeRegistration>		REPOSITORY_IMPLEMENTATION_TYPE_REGISTRATIONS = createRepositoryImplementationTypeRegistrations();

	/**
	 * Runs once, from the static field initialiser; no registrations are added, so the returned
	 * collection is empty.
	 */
	private static ICollection_<IRepositoryImplementationTypeRegistration> createRepositoryImplementationTypeRegistrations() {
		ArrayList_<IRepositoryImplementationTypeRegistration> registrations = new ArrayList_<IRepositoryImplementationTypeRegistration>();
		
		
		return registrations;
	}
	
	/**
	 * Every call returns the same shared collection instance.
	 */
	@Override
    public ICollection_<IRepositoryImplementationTypeRegistration> getImplementationTypeRegistrations() {
		return REPOSITORY_IMPLEMENTATION_TYPE_REGISTRATIONS;
	}

}
