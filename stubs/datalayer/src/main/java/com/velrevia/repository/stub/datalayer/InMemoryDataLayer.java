/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.repository.implementation.RepositoryModuleFactoryParameter;
import com.velrevia.repository.implementation.RepositoryModuleManagerFactoryParameter;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManager;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryParameter;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryRegistration;
import com.velrevia.repository.interFace.data.module.IRepositoryModule;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactory;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryParameter;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryRegistration;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.module.IAbstractRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.implementation.AbstractRepositoryImplementationDescription;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationExtension;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeExtension;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeID;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeRegistration;
import com.velrevia.repository.interFace.implementation.datalayer.IDNameSpaceWorkspaceDataLayer;
import com.velrevia.repository.interFace.implementation.datalayer.IDNameSpaceWorkspaceDataLayerRO;
import com.velrevia.repository.interFace.implementation.datalayer.IRepositoryDataLayerROModule;
import com.velrevia.repository.interFace.implementation.datalayer.IRepositoryDataLayerROModuleFactoryParameter;
import com.velrevia.repository.interFace.implementation.datalayer.IRepositoryDataLayerROModuleManagerFactoryParameter;
import com.velrevia.repository.interFace.implementation.datalayer.RepositoryDataLayerRODescription;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryDeclarationReader;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYNameSpace;
import com.velrevia.repository.lib.high.implementation.RepositoryImplementationTypeID;
import com.velrevia.repository.lib.high.implementation.RepositoryModuleFactoryRegistration;
import com.velrevia.repository.lib.high.implementation.RepositoryModuleManagerFactoryRegistration;

/**
 * What the stand-in contributes to repositoryimplementationtypeextension and
 * repositoryimplementationextension: a read-write implementation type for workspaces
 * (InMemoryWorkspace) and a read-only data-layer type for the global repository, each with its
 * module manager factory and a module factory per module type.
 */
public class InMemoryDataLayer implements IRepositoryImplementationTypeExtension, IRepositoryImplementationExtension {

	private static final KeySegment IN_MEMORY = new KeySegment("inmemory");

	public static final IRepositoryImplementationTypeID IMPLEMENTATION_TYPE_ID = new RepositoryImplementationTypeID(
			new IDNameSpaceWorkspaceDataLayer(IARCWAYNameSpace.VELREVIA_NAMESPACE, IN_MEMORY), new KeySegment("rw"));

	public static final IRepositoryImplementationTypeID RO_IMPLEMENTATION_TYPE_ID = new RepositoryImplementationTypeID(
			new IDNameSpaceWorkspaceDataLayerRO(IARCWAYNameSpace.VELREVIA_NAMESPACE), IN_MEMORY);

	/**
	 * What a caller hands to createModularInterface together with an InMemoryWorkspace.
	 */
	public static final AbstractRepositoryImplementationDescription DESCRIPTION = new AbstractRepositoryImplementationDescription(IMPLEMENTATION_TYPE_ID,
			new RepositoryModuleManagerFactoryParameter()) {
	};

	/**
	 * What a caller hands to createRepositoryGlobalRepositoryRO.
	 */
	public static final RepositoryDataLayerRODescription RO_DESCRIPTION = new RepositoryDataLayerRODescription(RO_IMPLEMENTATION_TYPE_ID,
			new IRepositoryDataLayerROModuleManagerFactoryParameter() {
			});

	/**
	 * The modules keep nothing (the data live in the workspace's repository), so one factory
	 * serves every module type of both implementation types.
	 */
	private static final IRepositoryModuleFactory MODULE_FACTORY = (moduleType, parameter) -> new InMemoryModule(moduleType);


	@Override
	public ICollection_<IRepositoryImplementationTypeRegistration> getImplementationTypeRegistrations() {
		final IListRW_<IRepositoryImplementationTypeRegistration> registrations = new ArrayList_<IRepositoryImplementationTypeRegistration>();
		registrations.add(new Registration(IMPLEMENTATION_TYPE_ID, InMemoryModuleManager.class, RepositoryModuleManagerFactoryParameter.class, IRepositoryModule.class,
				RepositoryModuleFactoryParameter.class));
		registrations.add(new Registration(RO_IMPLEMENTATION_TYPE_ID, InMemoryROModuleManager.class, IRepositoryDataLayerROModuleManagerFactoryParameter.class,
				IRepositoryDataLayerROModule.class, IRepositoryDataLayerROModuleFactoryParameter.class));
		return registrations;
	}


	@Override
	public ICollection_<IRepositoryModuleManagerFactoryRegistration> getModuleManagerFactoryRegistrations() {
		final IListRW_<IRepositoryModuleManagerFactoryRegistration> registrations = new ArrayList_<IRepositoryModuleManagerFactoryRegistration>();
		registrations.add(new RepositoryModuleManagerFactoryRegistration(IMPLEMENTATION_TYPE_ID, (typeManager, parameter) -> new InMemoryModuleManager(typeManager)));
		registrations.add(new RepositoryModuleManagerFactoryRegistration(RO_IMPLEMENTATION_TYPE_ID,
				(typeManager, parameter) -> new InMemoryROModuleManager(typeManager, (IRepositoryDataLayerROModuleManagerFactoryParameter) parameter)));
		return registrations;
	}


	/**
	 * The extension point reads this once per JVM, so a factory can only be registered for the
	 * module types known then: those of the type and module type declarations that plug-ins
	 * contribute (repositorytypeextension, repositorymoduletypeextension). Declarations a caller
	 * hands in directly must be contributed as well for the stand-in to serve their module types.
	 */
	@Override
	public ICollection_<IRepositoryModuleFactoryRegistration> getModuleFactoryRegistrations() {
		final IListRW_<IAbstractRepositoryModuleTypeDeclaration> declarations = new ArrayList_<IAbstractRepositoryModuleTypeDeclaration>(
				IRepositoryDeclarationReader.REPOSITORY_TYPE_DECLARATIONS);
		declarations.addAll(IRepositoryDeclarationReader.REPOSITORY_MODULE_TYPE_DECLARATIONS);
		final IListRW_<IRepositoryModuleFactoryRegistration> registrations = new ArrayList_<IRepositoryModuleFactoryRegistration>();
		for (final IAbstractRepositoryModuleTypeDeclaration declaration : declarations) {
			registrations.add(new RepositoryModuleFactoryRegistration(IMPLEMENTATION_TYPE_ID, declaration.getModuleTypeID(), MODULE_FACTORY));
			registrations.add(new RepositoryModuleFactoryRegistration(RO_IMPLEMENTATION_TYPE_ID, declaration.getModuleTypeID(), MODULE_FACTORY));
		}
		return registrations;
	}


	private static final class Registration implements IRepositoryImplementationTypeRegistration {

		private final IRepositoryImplementationTypeID id;
		private final Class<? extends IRepositoryModuleManager> moduleManagerClass;
		private final Class<? extends IRepositoryModuleManagerFactoryParameter> moduleManagerFactoryParameterClass;
		private final Class<?> moduleClass;
		private final Class<? extends IRepositoryModuleFactoryParameter> moduleFactoryParameterClass;


		Registration(final IRepositoryImplementationTypeID id, final Class<? extends IRepositoryModuleManager> moduleManagerClass,
				final Class<? extends IRepositoryModuleManagerFactoryParameter> moduleManagerFactoryParameterClass, final Class<?> moduleClass,
				final Class<? extends IRepositoryModuleFactoryParameter> moduleFactoryParameterClass) {
			this.id = id;
			this.moduleManagerClass = moduleManagerClass;
			this.moduleManagerFactoryParameterClass = moduleManagerFactoryParameterClass;
			this.moduleClass = moduleClass;
			this.moduleFactoryParameterClass = moduleFactoryParameterClass;
		}


		@Override
		public IRepositoryImplementationTypeID getRepositoryImplementationTypeID() {
			return this.id;
		}


		@Override
		public Class<? extends IRepositoryModuleManager> getModuleManagerClass() {
			return this.moduleManagerClass;
		}


		@Override
		public Class<? extends IRepositoryModuleManagerFactoryParameter> getModuleManagerFactoryParameterClass() {
			return this.moduleManagerFactoryParameterClass;
		}


		@Override
		public Class<?> getModuleClass() {
			return this.moduleClass;
		}


		@Override
		public Class<? extends IRepositoryModuleFactoryParameter> getModuleFactoryParameterClass() {
			return this.moduleFactoryParameterClass;
		}
	}
}
