/*
 * Supplies the cockpit's repository data type registrations through the extension interface,
 * holding them in one static collection.
 */
package com.velrevia.repository.cockpit.interFace.registration.frame.data;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.registration.type.IRepositoryDataTypeExtension;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;

public class CockpitRepositoryDataTypeExtensionFrame implements IRepositoryDataTypeExtension {
  
	private static final ICollection_<IRepositoryDataTypeRegistration>		DATA_TYPE_REGISTRATIONS = createRepositoryDataTypeRegistrations();

	/**
	 * Called only by the static initialiser; it adds nothing, so the collection is empty.
	 */
	private static ICollection_<IRepositoryDataTypeRegistration> createRepositoryDataTypeRegistrations() {
		ArrayList_<IRepositoryDataTypeRegistration> registrations = new ArrayList_<IRepositoryDataTypeRegistration>();
		
		
		return registrations;
	}
	
	/**
	 * Every call returns the same instance that was built at class initialisation.
	 */
	@Override
    public ICollection_<IRepositoryDataTypeRegistration> getRepositoryDataTypeRegistrations() {
		return DATA_TYPE_REGISTRATIONS;
	}

}
