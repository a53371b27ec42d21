/*
 * Serializes and rebuilds an ExtendedObjectReference, which pairs a repository interface with an
 * object reference, as a structured value with two mandatory roles. The interface role uses the
 * data type that the repository interface manager supplies. The object reference role is
 * polymorphic and resolves to the DTRepositoryObjectReference of that interface's type manager.
 * When writing, getProperty and getDataTypeOfPolymorphPropertyOrChildren read both roles from the
 * value. When loading, DataFactory collects the two roles and createDataElement joins them, so the
 * interface must arrive before the object reference's data type is asked for.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.manager.EXCannotSerializeRepositoryInterfaces;
import com.velrevia.repository.interFace.plugin.extensions.RepositoryInterfaceManagerExtensionPoint;

public class DTExtendedRepositoryObjectReference extends AbstractStructuredDataType {

	private static final IKey ROLE_REPOSITORY_INTERFACE = Key.getCanonicalKeyInstance("repositoryinterface");
	private static final IKey ROLE_OBJECT_REFERENCE = Key.getCanonicalKeyInstance("objectreference");

	/**
	 * Lazily created shared instance, guarded by the synchronized getInstance.
	 */
	private static DTExtendedRepositoryObjectReference instance = null;


	/**
	 * If the constructor throws, instance stays null and the next call tries again; once built,
	 * the same object is returned to every caller.
	 */
	public synchronized static DTExtendedRepositoryObjectReference getInstance() throws EXCannotSerializeRepositoryInterfaces {
		if (instance == null) {
			instance = new DTExtendedRepositoryObjectReference();
		}

		return instance;
	}


	public DTExtendedRepositoryObjectReference() throws EXCannotSerializeRepositoryInterfaces {
		super();

		// The interface role's data type comes from the repository interface manager found through
		// the extension point, which is the step that can make construction fail with
		// EXCannotSerializeRepositoryInterfaces.
		this.addPropertyType(ROLE_REPOSITORY_INTERFACE, RepositoryInterfaceManagerExtensionPoint.getInstance().getRepositoryInterfaceManager().getDataTypeForSerialization(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);

		// Declared polymorphic because the object reference's data type depends on the type
		// manager of the interface stored alongside it.
		this.addPolymorphPropertyType(ROLE_OBJECT_REFERENCE, PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
	}



	@Override
	protected IDataType getDataTypeOfPolymorphPropertyOrChildren(final Object data, final IKey role) {
		final ExtendedObjectReference typedData = (ExtendedObjectReference)data;

		final IDataType dataType;
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_REFERENCE)) {
			final IRepositoryInterfaceRO repositoryInterfaceRO = typedData.getRepositoryInterface();

			// The interface is taken from the value being written, so each reference is encoded
			// with the data type of its own repository's type manager.
			dataType = this.getDataTypeOfRepositoryObjectReference(repositoryInterfaceRO);
		}
		else {
			dataType = super.getDataTypeOfPolymorphPropertyOrChildren(data, role);
		}

		return dataType;
	}




	@Override
	public Object getProperty(final Object data, final IKey role) {
		final ExtendedObjectReference typedData = (ExtendedObjectReference)data;

		final Object propertyData;

		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_INTERFACE)) {
			propertyData = typedData.getRepositoryInterface();
		}
		else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_REFERENCE)) {
			// The whole reference is handed on as this role's value; DTRepositoryObjectReference
			// casts it to IRepositoryObjectReference and reads the type ID and object ID from it.
			propertyData = typedData;
		}
		else {
			throw new IllegalArgumentException();
		}

		return propertyData;
	}

	@Override
	public boolean isSet(final Object data, final IKey role) {
		throw new IllegalArgumentException();
	}

	@Override
	public IList_<Object> getChildren(final Object data, final IKey role) {
		throw new UnsupportedOperationException();
	}






	@Override
	public AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}

	private class DataFactory extends AbstractStructuredDataFactory {
		/**
		 * Filled by addPropertyOrChild during loading; both are passed to ExtendedObjectReference
		 * in createDataElement.
		 */
		private IRepositoryInterfaceRO repositoryInterfaceRO;
		private IRepositoryObjectReference repositoryObjectReference;

		@Override
		public void setFlag(final IKey role) {
			throw new IllegalArgumentException();
		}

		@Override
		public void addPropertyOrChild(final IKey role, final Object propertyOrChild) {
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_INTERFACE)) {
				this.repositoryInterfaceRO = (IRepositoryInterfaceRO)propertyOrChild;
			}
			else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_REFERENCE)) {
				this.repositoryObjectReference = (IRepositoryObjectReference)propertyOrChild;
			}
			else {
				throw new IllegalArgumentException();
			}
		}

		@Override
		public IDataType getDataTypeOfPolymorphPropertyOrChildren(final IKey role) {
			final IDataType dataType;
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_REFERENCE)) {
				// Reads the interface already stored, so the interface role must be added before
				// this is asked; while it is still null, the getTypeManager call fails.
				dataType = DTExtendedRepositoryObjectReference.this.getDataTypeOfRepositoryObjectReference(this.repositoryInterfaceRO);
			}
			else {
				dataType = super.getDataTypeOfPolymorphPropertyOrChildren(role);
			}

			return dataType;
		}

		@Override
		public Object createDataElement() {
			return new ExtendedObjectReference(this.repositoryObjectReference, this.repositoryInterfaceRO);
		}

		@Override
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(final IKey role, final EXDataLoadingException exception) {
			// No role's loading error is treated as ignorable.
			return false;
		}

	}




	/**
	 * Looked up from the interface's type manager through DTRepositoryObjectReference.getInstance.
	 */
	private DTRepositoryObjectReference getDataTypeOfRepositoryObjectReference(final IRepositoryInterfaceRO repositoryInterfaceRO) {
		final DTRepositoryObjectReference dtRepositoryObjectReference = DTRepositoryObjectReference.getInstance(repositoryInterfaceRO.getTypeManager());
		return dtRepositoryObjectReference;
	}

}
