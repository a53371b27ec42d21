/*
 * Builds the repository's runtime pieces: type managers, a modular data-access interface and a
 * transaction manager. The three type-manager factories each construct a RepositoryTypeManager and
 * hand it back through its read-only view. The first uses an object type ID, the second explicit
 * declarations, and the third a type ID narrowed to a set of module types. createModularInterface
 * takes the type manager from the workspace and builds a RepositoryImplementationManager for the
 * given description. It requires the resulting module manager to be an interface provider, sets
 * the workspace up on it, and wraps the produced interface in a proxy whose shutdown tears the
 * implementation manager down.
 */
package com.velrevia.repository.implementation.chassis;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.implementation.implementation.RepositoryImplementationManager;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.transactions.RepositoryTransactionManager;
import com.velrevia.repository.interFace.chassis.IRepositoryChassis;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotCreateImplementation;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadAllDependentModuleTypes;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadModule;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadModuleManager;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadRootModuleType;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownImplementationType;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownModuleTypes;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownRepositoryObjectType;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceProxy;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.implementation.AbstractRepositoryImplementationDescription;
import com.velrevia.repository.interFace.implementation.IRepositoryInterfaceProvider;
import com.velrevia.repository.interFace.implementation.workspace.IRepositoryWorkspaceRO;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRW;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionManager;
import com.velrevia.repository.interFace.transactions.ITransactionExecutionWrapper;

public class RepositoryChassis implements IRepositoryChassis {

	@Override
	public IRepositoryTypeManagerRO createRepositoryTypeManager(
			final IRepositoryInterfaceRO repositoryInterface,
			final IRepositoryObjectTypeID repositoryTypeID)
			throws EXUnknownRepositoryObjectType,
			EXCouldNotLoadRootModuleType, EXCouldNotLoadAllDependentModuleTypes {

		// Callers get the manager typed as the read-only view; the cast on return is checked at
		// run time, so the created object must implement IRepositoryTypeManagerRO as well as the
		// RW type.
		final IRepositoryTypeManagerRW repositoryTypeManager = new RepositoryTypeManager(
				repositoryInterface, repositoryTypeID);

		return (IRepositoryTypeManagerRO) repositoryTypeManager;
	}

	@Override
	public IRepositoryTypeManagerRO createRepositoryTypeManager(IRepositoryInterfaceRO repositoryInterface, ICollection_<IRepositoryDataTypeRegistration> dataTypeRegistrations,
			IRepositoryTypeDeclaration repositoryTypeDeclaration, ICollection_<IRepositoryModuleTypeDeclaration> repositoryModuleTypeDeclarations) throws EXCouldNotLoadRootModuleType, EXCouldNotLoadAllDependentModuleTypes {
		
		// Works from declarations passed in directly rather than from a type ID, which is why this
		// overload does not declare EXUnknownRepositoryObjectType.
		IRepositoryTypeManagerRW repositoryTypeManager = new RepositoryTypeManager(repositoryInterface, dataTypeRegistrations, repositoryTypeDeclaration, repositoryModuleTypeDeclarations);
		
		return (IRepositoryTypeManagerRO) repositoryTypeManager;
	}

	@Override
	public IRepositoryTypeManagerRO createRepositoryTypeManagerForCertainModuleTypes(
			final IRepositoryInterfaceRO repositoryInterface,
			final IRepositoryObjectTypeID repositoryTypeID,
			final ISet_<IRepositoryModuleTypeID> moduleTypeIDs)
			throws EXUnknownRepositoryObjectType, EXUnknownModuleTypes,
			EXCouldNotLoadRootModuleType, EXCouldNotLoadAllDependentModuleTypes {

		// The module type set restricts which module types the manager loads; IDs it cannot
		// resolve are reported through EXUnknownModuleTypes.
		final IRepositoryTypeManagerRW repositoryTypeManager = new RepositoryTypeManager(
				repositoryInterface, repositoryTypeID, moduleTypeIDs);

		return (IRepositoryTypeManagerRO) repositoryTypeManager;
	}

	@Override
	public IRepositoryInterfaceProxy createModularInterface(final IRepositoryWorkspaceRO workspace, final AbstractRepositoryImplementationDescription repositoryInterfaceImplementationDescription)
		throws EXCouldNotCreateImplementation {

		// Only the description is checked here; a null workspace fails at the getTypeManagerRO
		// call on the next line.
		Assert.checkArgumentBeeingNotNull(repositoryInterfaceImplementationDescription);

		final IRepositoryTypeManagerRO typeManager = workspace.getTypeManagerRO();

		try {
			// The constructor does all of the loading: it creates the module manager and one
			// module per module type. It is the source of the three checked exceptions caught
			// below.
			final RepositoryImplementationManager workspaceDataLayerImplementationManager = new RepositoryImplementationManager(typeManager, repositoryInterfaceImplementationDescription);

			// A module manager that is not an interface provider fails through Assert here, not
			// through the catch blocks below.
			Assert.checkObjectArgumentToBeInstanceOf(
					workspaceDataLayerImplementationManager.getModuleManager(),
					IRepositoryInterfaceProvider.class);

			final IRepositoryInterfaceProvider interfaceProvider = (IRepositoryInterfaceProvider) workspaceDataLayerImplementationManager.getModuleManager();

			// The workspace is handed to the provider before the interface is fetched from it.
			interfaceProvider.setupRepositoryWorkspace(workspace);

			final IRepositoryInterfaceRO createdInterface = interfaceProvider.getRepositoryInterface();

			// The proxy captures both the created interface and the implementation manager. Its
			// shutdown stops the module manager and its modules, but getRepositoryInterfaceRO
			// keeps returning the same interface object afterwards.
			final IRepositoryInterfaceProxy createdInterfaceProxy = new IRepositoryInterfaceProxy() {
				@Override
				public IRepositoryInterfaceRO getRepositoryInterfaceRO() {
					return createdInterface;
				}

				@Override
				public void shutdown() {
					workspaceDataLayerImplementationManager.shutdown();
				}
			};

			return createdInterfaceProxy;
		}
		catch (final EXCouldNotLoadModuleManager e) {
			// Each of the three loading failures is rewrapped with the description, so callers
			// handle a single exception type and the original remains available as the cause.
			throw new EXCouldNotCreateImplementation(
					repositoryInterfaceImplementationDescription, e);
		}
		catch (final EXCouldNotLoadModule e) {
			throw new EXCouldNotCreateImplementation(
					repositoryInterfaceImplementationDescription, e);
		}
		catch (final EXUnknownImplementationType e) {
			throw new EXCouldNotCreateImplementation(
					repositoryInterfaceImplementationDescription, e);
		}
	}

	@Override
	public IRepositoryTransactionManager createRepositoryTransactionManager(IRepositoryInterfaceRO repositoryInterface, ITransactionExecutionWrapper transactionExecutionWrapper) {
		// Plain delegation: no argument checks are made here.
		return new RepositoryTransactionManager(repositoryInterface, transactionExecutionWrapper);
	}
	
}
