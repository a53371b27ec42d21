/*
 * Converts between read-only repository interfaces and opaque reference objects, and supplies the
 * hashing, equality and serialization data type used for those references. Callers holding only a
 * reference resolve it with getRepositoryInterface and compare or hash references through this
 * manager. STUB is a ready implementation in which each reference is the interface object itself.
 */
package com.velrevia.repository.interFace.manager;

import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;

public interface IRepositoryInterfaceManager {
	
	/**
	 * Identity mapping: lookup is a plain cast, so it never throws EXRepositoryInterfaceNotFound,
	 * while a reference of another type gives ClassCastException.
	 */
	public static final IRepositoryInterfaceManager STUB = new IRepositoryInterfaceManager(){
		
		@Override
		public IRepositoryInterfaceRO getRepositoryInterface(Object repositoryInterfaceReference) {
			return (IRepositoryInterfaceRO) repositoryInterfaceReference;
		}

		@Override
		public Object getRepositoryInterfaceReference(IRepositoryInterfaceRO repositoryInterface) {
			return (Object) repositoryInterface;
		}

		@Override
		public boolean areRepositoryInterfaceReferencesEqual(Object repositoryInterfaceReference1, Object repositoryInterfaceReference2) {
			return repositoryInterfaceReference1.equals(repositoryInterfaceReference2);
		}

		@Override
		public int getHashCodeForRepositoryInterfaceReference(Object repositoryInterfaceReference) {
			return repositoryInterfaceReference.hashCode();
		}

		@Override
		public IDataType getDataTypeForSerialization() throws EXCannotSerializeRepositoryInterfaces {
			// Serialization is unsupported here, so every call throws.
			throw new EXCannotSerializeRepositoryInterfaces();
		}
	};

	public Object getRepositoryInterfaceReference(IRepositoryInterfaceRO repositoryInterface);
	public IRepositoryInterfaceRO getRepositoryInterface(Object repositoryInterfaceReference) throws EXRepositoryInterfaceNotFound;
	public int getHashCodeForRepositoryInterfaceReference(Object repositoryInterfaceReference);
	public boolean areRepositoryInterfaceReferencesEqual(Object repositoryInterfaceReference1, Object repositoryInterfaceReference2);
	public IDataType getDataTypeForSerialization() throws EXCannotSerializeRepositoryInterfaces;
}
