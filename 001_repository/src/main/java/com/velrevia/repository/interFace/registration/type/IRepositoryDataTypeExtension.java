/*
 * Supplies the data type registrations that an extension contributes, as one collection from
 * getRepositoryDataTypeRegistrations.
 */
package com.velrevia.repository.interFace.registration.type;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;

public interface IRepositoryDataTypeExtension {
	public ICollection_<IRepositoryDataTypeRegistration> getRepositoryDataTypeRegistrations();
}
