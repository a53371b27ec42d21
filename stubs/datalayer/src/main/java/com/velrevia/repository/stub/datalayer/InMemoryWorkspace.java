/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotCreateImplementation;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadAllDependentModuleTypes;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadRootModuleType;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.dataaccess.IRepositoryFileArchiveRW;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceProxy;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryTypeDeclaration;
import com.velrevia.repository.interFace.implementation.workspace.IRepositoryWorkspaceListener;
import com.velrevia.repository.interFace.implementation.workspace.IRepositoryWorkspaceRW;
import com.velrevia.repository.interFace.implementation.workstation.IRepositoryWorkstationRO;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryChassisClient;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionManager;

/**
 * A workspace of the in-memory data layer, made from a caller's type declarations. The chassis'
 * createModularInterface(workspace, InMemoryDataLayer.DESCRIPTION) then has the contributed
 * module manager open its repository; createInterface does both in one call.
 */
public class InMemoryWorkspace implements IRepositoryWorkspaceRW {

	/**
	 * Made first: the type manager needs an interface at construction, and the interface answers
	 * that type manager.
	 */
	private final InMemoryRepository repository = new InMemoryRepository(this);

	private final IRepositoryTypeManagerRO typeManager;

	private final IRepositoryTransactionManager transactionManager;

	private final InMemoryFileArchive fileArchive = new InMemoryFileArchive(this.repository);


	/**
	 * The arguments are those of IRepositoryChassis.createRepositoryTypeManager; the module types
	 * must also be contributed (see InMemoryDataLayer.getModuleFactoryRegistrations).
	 */
	public InMemoryWorkspace(final ICollection_<IRepositoryDataTypeRegistration> dataTypeRegistrations, final IRepositoryTypeDeclaration typeDeclaration,
			final ICollection_<IRepositoryModuleTypeDeclaration> moduleTypeDeclarations) throws EXCouldNotLoadRootModuleType, EXCouldNotLoadAllDependentModuleTypes {
		this.typeManager = IRepositoryChassisClient.REPOSITORY_CHASSIS.createRepositoryTypeManager(this.repository, dataTypeRegistrations, typeDeclaration,
				moduleTypeDeclarations);
		// Transactions run on the caller's thread.
		this.transactionManager = IRepositoryChassisClient.REPOSITORY_CHASSIS.createRepositoryTransactionManager(this.repository, runnable -> runnable.run());
	}


	/**
	 * A new workspace's interface, made by the chassis through the contributed implementation type.
	 */
	public static IRepositoryInterfaceProxy createInterface(final ICollection_<IRepositoryDataTypeRegistration> dataTypeRegistrations,
			final IRepositoryTypeDeclaration typeDeclaration, final ICollection_<IRepositoryModuleTypeDeclaration> moduleTypeDeclarations)
			throws EXCouldNotLoadRootModuleType, EXCouldNotLoadAllDependentModuleTypes, EXCouldNotCreateImplementation {
		return IRepositoryChassisClient.REPOSITORY_CHASSIS.createModularInterface(new InMemoryWorkspace(dataTypeRegistrations, typeDeclaration, moduleTypeDeclarations),
				InMemoryDataLayer.DESCRIPTION);
	}


	/**
	 * The single snapshot, readable and writable; it also takes the object type categories that a
	 * caller defines.
	 */
	public InMemorySnapshot getCurrentSnapshot() {
		return this.repository.getCurrentSnapshot();
	}


	@Override
	public IRepositoryTypeManagerRO getTypeManagerRO() {
		return this.typeManager;
	}


	@Override
	public InMemoryRepository getRepositoryInterfaceRO() {
		return this.repository;
	}


	@Override
	public IRepositoryTransactionManager getTransactionManager() {
		return this.transactionManager;
	}


	@Override
	public IRepositoryFileArchiveRW getFileArchiveRW() {
		return this.fileArchive;
	}


	@Override
	public IRepositoryWorkstationRO getWorkstationRO() {
		throw new UnsupportedOperationException();
	}


	@Override
	public IRepositoryObjectSample getWorkspaceInformation() {
		throw new UnsupportedOperationException();
	}


	@Override
	public void allocateWorkspaceLocks(final ISet_<AbstractRepositoryLockSample> readLocks, final ISet_<AbstractRepositoryLockSample> writeLocks,
			final ISet_<AbstractRepositoryLockSample> linkTargetExistenceLocks) {
		throw new UnsupportedOperationException();
	}


	@Override
	public ListenerManager<IRepositoryWorkspaceListener> getListenerManager() {
		throw new UnsupportedOperationException();
	}


	@Override
	public void shutdown() {
		throw new UnsupportedOperationException();
	}
}
