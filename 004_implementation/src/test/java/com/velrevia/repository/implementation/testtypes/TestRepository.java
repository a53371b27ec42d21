package com.velrevia.repository.implementation.testtypes;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceProxy;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryDeclarationReader;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectSample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySample;
import com.velrevia.repository.stub.datalayer.InMemorySnapshot;
import com.velrevia.repository.stub.datalayer.InMemoryWorkspace;

/**
 * A repository of the test type in the in-memory data layer, as a caller makes one, and samples of
 * its objects. The host must have been started.
 */
public final class TestRepository {

	public final IRepositoryInterfaceProxy proxy;
	public final IRepositoryInterfaceRO repository;
	public final IRepositoryTypeManagerRO types;
	public final InMemoryWorkspace workspace;


	public TestRepository() throws Exception {
		this(TestTypes.declaration());
	}


	/**
	 * A repository of a variant of the test type, which must keep the test type's module type IDs:
	 * the data layer serves only module types that plug-ins contribute.
	 */
	public TestRepository(final ModuleDeclaration declaration) throws Exception {
		this.proxy = InMemoryWorkspace.createInterface(IRepositoryDeclarationReader.REPOSITORY_DATA_TYPE_REGISTRATIONS, declaration,
				new ArrayList_<IRepositoryModuleTypeDeclaration>(TestTypes.extraModule()));
		this.repository = this.proxy.getRepositoryInterfaceRO();
		this.types = this.repository.getTypeManager();
		this.workspace = (InMemoryWorkspace) this.repository.getWorkspace();
	}


	public InMemorySnapshot snapshot() {
		return this.workspace.getCurrentSnapshot();
	}


	/**
	 * A sample of a new object with every property at its default value but the given ones:
	 * property type IDs and IRepositoryData values, in turn.
	 */
	public RepositoryObjectSample sample(final IRepositoryObjectTypeID objectTypeID, final Object... propertyTypeIDsAndValues) {
		return sample(this.types, objectTypeID, propertyTypeIDsAndValues);
	}


	public static RepositoryObjectSample sample(final IRepositoryTypeManagerRO types, final IRepositoryObjectTypeID objectTypeID, final Object... propertyTypeIDsAndValues) {
		final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> values = new HashMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample>(
				IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
		for (final IRepositoryAttributeSetType attributeSetType : types.getObjectType(objectTypeID).getAttributeSetTypes()) {
			for (final IRepositoryPropertyType propertyType : attributeSetType.getPropertyTypes()) {
				values.put(propertyType.getRepositoryPropertyTypeID(),
						new RepositoryPropertySample(propertyType.getDataType().createDefaultValue(propertyType.getDataTypeParameters())));
			}
		}
		for (int i = 0; i < propertyTypeIDsAndValues.length; i += 2) {
			values.put((IRepositoryPropertyTypeID) propertyTypeIDsAndValues[i], new RepositoryPropertySample((IRepositoryData) propertyTypeIDsAndValues[i + 1]));
		}
		return new RepositoryObjectSample(objectTypeID, null, values);
	}
}
