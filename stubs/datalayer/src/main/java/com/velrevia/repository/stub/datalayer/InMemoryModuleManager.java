/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.implementation.RepositoryModuleFactoryParameter;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManager;
import com.velrevia.repository.interFace.data.module.IRepositoryModule;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryParameter;
import com.velrevia.repository.interFace.implementation.IRepositoryInterfaceProvider;
import com.velrevia.repository.interFace.implementation.workspace.IRepositoryWorkspaceRO;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;

/**
 * The read-write module manager, which the chassis asks for the interface. The workspace made the
 * interface already (its type manager needed one), so setting up the workspace opens that
 * interface's current snapshot, and shutting down discards it.
 */
public class InMemoryModuleManager implements IRepositoryModuleManager, IRepositoryInterfaceProvider {

	private final IRepositoryTypeManagerRO typeManager;

	private InMemoryRepository repository;


	InMemoryModuleManager(final IRepositoryTypeManagerRO typeManager) {
		Assert.checkArgumentBeeingNotNull(typeManager);
		this.typeManager = typeManager;
	}


	@Override
	public IRepositoryModuleFactoryParameter beginSetup() {
		return new RepositoryModuleFactoryParameter();
	}


	@Override
	public void endSetup(final ICollection_<IRepositoryModule> modulesInOrderOfSetup, final IMap_<IRepositoryModuleType, IRepositoryModule> modulesByModuleType) {
		// the modules keep nothing to be connected
	}


	@Override
	public void setupRepositoryWorkspace(final IRepositoryWorkspaceRO workspace) {
		Assert.checkObjectArgumentToBeInstanceOf(workspace, InMemoryWorkspace.class);
		// The modules were made for this type manager's module types.
		Assert.checkArgument(workspace.getTypeManagerRO() == this.typeManager);
		this.repository = ((InMemoryWorkspace) workspace).getRepositoryInterfaceRO();
		this.repository.open();
	}


	@Override
	public InMemoryRepository getRepositoryInterface() {
		return this.repository;
	}


	@Override
	public void beginShutdown() {
		// the modules hold nothing, so there is nothing to finish before them
	}


	@Override
	public void endShutdown() {
		// Null when the interface was never set up.
		if (this.repository != null) {
			this.repository.close();
		}
	}


	@Override
	public void setupFailedBeginShutdown() {
		// nothing was opened before the workspace is set up
	}


	@Override
	public void setupFailedEndShutdown() {
		// nothing was opened before the workspace is set up
	}
}
