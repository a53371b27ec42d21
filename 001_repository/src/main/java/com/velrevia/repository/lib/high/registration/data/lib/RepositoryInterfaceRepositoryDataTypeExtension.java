/*
 * Supplies the repository with the built-in data type registrations. The list is built once,
 * during class initialization, by adding one registration object per built-in type in a fixed
 * order. getRepositoryDataTypeRegistrations returns that same collection on every call. As the URL
 * and user reference registrations show, each registration defers to its type's own factory, so a
 * type is obtained only when its registration is asked for it.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.registration.type.IRepositoryDataTypeExtension;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;

public class RepositoryInterfaceRepositoryDataTypeExtension implements IRepositoryDataTypeExtension {

	/**
	 * Initialized eagerly when the class loads; since the field is static and final, every
	 * extension instance shares the one list.
	 */
	final private static ICollection_<IRepositoryDataTypeRegistration> DATA_TYPE_REGISTRATIONS = createRepositoryDataTypeRegistrations();

	/**
	 * Adding a built-in type means adding its registration here; the order of the add calls is the
	 * order callers see.
	 */
	private static ICollection_<IRepositoryDataTypeRegistration> createRepositoryDataTypeRegistrations() {
		final ICollectionRW_<IRepositoryDataTypeRegistration> dataTypeRegistrations = new ArrayList_<IRepositoryDataTypeRegistration>();

		dataTypeRegistrations.add(new RDTUID.RepositoryDataTypeRegistration());
		dataTypeRegistrations.add(new RDTCounter64Bit.RepositoryDataTypeRegistration());

		dataTypeRegistrations.add(new RDTBoolean.RepositoryDataTypeRegistration());
		dataTypeRegistrations.add(new RDTInteger32Bit.RepositoryDataTypeRegistration());
		dataTypeRegistrations.add(new RDTInteger64Bit.RepositoryDataTypeRegistration());
		dataTypeRegistrations.add(new RDTFloat64BitIEEE754.RepositoryDataTypeRegistration());

		dataTypeRegistrations.add(new RDTDateUTC64Bitmsec.RepositoryDataTypeRegistration());
		dataTypeRegistrations.add(new RDTDuration64Bitmsec.RepositoryDataTypeRegistration());

		dataTypeRegistrations.add(new RDTDisplayName.RepositoryDataTypeRegistration());
		dataTypeRegistrations.add(new RDTFreeString.RepositoryDataTypeRegistration());
		dataTypeRegistrations.add(new RDTFreeText.RepositoryDataTypeRegistration());
		dataTypeRegistrations.add(new RDTLocale.RepositoryDataTypeRegistration());

		dataTypeRegistrations.add(new RDTURL.RepositoryDataTypeRegistration());
		dataTypeRegistrations.add(new RDTFile.RepositoryDataTypeRegistration());

		dataTypeRegistrations.add(new RDTUserReference.RepositoryDataTypeRegistration());

		dataTypeRegistrations.add(new RDTPrefixIDFormat.RepositoryDataTypeRegistration());

		return dataTypeRegistrations;
	}

	@Override
	public ICollection_<IRepositoryDataTypeRegistration> getRepositoryDataTypeRegistrations() {
		return DATA_TYPE_REGISTRATIONS;
	}
}
