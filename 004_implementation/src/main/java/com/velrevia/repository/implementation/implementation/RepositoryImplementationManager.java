/*
 * Turns an implementation description into a running module manager plus one module for each
 * module type the type manager lists. The constructor finds the implementation type's registration
 * in registry constants from the implemented interfaces, using linear search on item-type ID
 * equality. It checks the factory parameter, the manager, the module factory parameter and every
 * module against the classes that registration names. It then drives the manager through
 * beginSetup, per-module creation and endSetup. Created modules are kept in a list in setup order
 * and in a map by module type, and shutDownAllModules empties both in reverse order. A failed
 * setup calls setupFailedBeginShutdown, shuts the modules down, then calls setupFailedEndShutdown.
 */
package com.velrevia.repository.implementation.implementation;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadModule;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadModuleManager;
import com.velrevia.repository.interFace.chassis.exceptions.EXSetupFailed;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnexpectedClass;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownDeclarationItem;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownImplementationType;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManager;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactory;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryParameter;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryRegistration;
import com.velrevia.repository.interFace.data.module.IRepositoryModule;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactory;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryParameter;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryRegistration;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.implementation.AbstractRepositoryImplementationDescription;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationManager;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeID;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeRegistration;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryImplementationRegistryReader;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;

public class RepositoryImplementationManager implements
		IRepositoryImplementationManager, IRepositoryImplementationRegistryReader {

	/**
	 * Assigned once in the constructor; non-null whenever construction completes.
	 */
	private final IRepositoryModuleManager moduleManager;
	/**
	 * Holds the same modules as the map below, kept in step. Shutdown walks it from the end, so
	 * modules stop in reverse of their creation order.
	 */
	private final IListRW_<IRepositoryModule> setupModulesInOrderOfSetup = new ArrayList_<IRepositoryModule>();
	/**
	 * Keyed through EQUALS_HASHER, so lookups match module types by equals; getModule reads it and
	 * endSetup receives it.
	 */
	private final IMapRW_<IRepositoryModuleType, IRepositoryModule> setupModulesByModuleType = new HashMap_<IRepositoryModuleType, IRepositoryModule>(
			IHasher_.EQUALS_HASHER);

	public RepositoryImplementationManager(
			final IRepositoryTypeManagerRO typeManager,
			final AbstractRepositoryImplementationDescription implementationDescription)
			throws EXUnknownImplementationType,
			EXCouldNotLoadModuleManager, EXCouldNotLoadModule {

		Assert.checkArgumentBeeingNotNull(typeManager);
		Assert.checkArgumentBeeingNotNull(implementationDescription);

		final IRepositoryImplementationTypeID implementationTypeID = implementationDescription
				.getImplementationTypeID();
		final IRepositoryModuleManagerFactoryParameter moduleManagerFactoryParameter = implementationDescription
				.getModuleManagerFactoryParameter();

		Assert.checkArgumentBeeingNotNull(implementationTypeID);
		Assert.checkArgumentBeeingNotNull(moduleManagerFactoryParameter);

		// Throws EXUnknownImplementationType when no registration matches. The four classes read
		// from the registration are the contract every later instance check enforces.
		final IRepositoryImplementationTypeRegistration implementationTypeRegistration = getReferencedImplementationTypeRegistration(implementationTypeID);
		final Class expectedModuleManagerFactoryParameterClass = implementationTypeRegistration
				.getModuleManagerFactoryParameterClass();
		final Class expectedModuleManagerClass = implementationTypeRegistration
				.getModuleManagerClass();
		final Class expectedModuleFactoryParameterClass = implementationTypeRegistration
				.getModuleFactoryParameterClass();
		final Class expectedModuleClass = implementationTypeRegistration
				.getModuleClass();

		// check moduleManagerFactoryParameter
		if (!expectedModuleManagerFactoryParameterClass
				.isInstance(moduleManagerFactoryParameter)) {
			// Failing here happens before any module manager exists, so no shutdown calls are
			// needed.
			throw new EXCouldNotLoadModuleManager(
					implementationTypeID,
					new EXUnexpectedClass(
							moduleManagerFactoryParameter.getClass(),
							expectedModuleManagerFactoryParameterClass));
		}

		// A missing manager factory registration is reported as EXCouldNotLoadModuleManager
		// wrapping EXUnknownImplementationType.
		final IRepositoryModuleManagerFactoryRegistration moduleManagerFactoryRegistration = getReferencedModuleManagerFactoryRegistration(implementationTypeID);
		final IRepositoryModuleManagerFactory moduleManagerFactory = moduleManagerFactoryRegistration
				.getModuleManagerFactory();

		moduleManager = moduleManagerFactory.createModuleManager(typeManager,
				moduleManagerFactoryParameter);

		// A null or wrong-class manager is rejected without any shutdown calls, because beginSetup
		// has not been called on it yet.
		if (moduleManager == null) {
			throw new EXCouldNotLoadModuleManager(implementationTypeID,
					new NullPointerException());
		}

		// check moduleManager
		if (!expectedModuleManagerClass.isInstance(moduleManager)) {
			throw new EXCouldNotLoadModuleManager(implementationTypeID,
					new EXUnexpectedClass(moduleManager.getClass(),
							expectedModuleManagerClass));
		}

		IRepositoryModuleFactoryParameter moduleFactoryParameter;
		try {
			moduleFactoryParameter = moduleManager.beginSetup();
		}
		catch (final EXSetupFailed setupException) {
			// No modules exist yet, so only the manager's two failed-shutdown steps run. Only the
			// cause of the EXSetupFailed is passed on, not the exception itself.
			moduleManager.setupFailedBeginShutdown();
			moduleManager.setupFailedEndShutdown();
			throw new EXCouldNotLoadModuleManager(implementationTypeID,
					setupException.getCause());
		}

		if (moduleFactoryParameter == null) {
			throw new EXCouldNotLoadModuleManager(implementationTypeID,
					new NullPointerException());
		}

		// check moduleFactoryParameter
		if (!expectedModuleFactoryParameterClass
				.isInstance(moduleFactoryParameter)) {
			// From here on the manager has begun setup, so a mismatch rolls it back with both
			// failed-shutdown calls before throwing.
			moduleManager.setupFailedBeginShutdown();
			moduleManager.setupFailedEndShutdown();
			throw new EXCouldNotLoadModuleManager(implementationTypeID,
					new EXUnexpectedClass(moduleFactoryParameter.getClass(),
							expectedModuleFactoryParameterClass));
		}

		// Declared outside the try so the catch can name the module type being processed when
		// setup failed. If endSetup fails, it holds the last module type's ID, or null when there
		// are no module types.
		IRepositoryModuleTypeID currentModuleTypeID = null;
		try {
			// for all module types ask module factory for module instance

			final IList_<? extends IRepositoryModuleType> moduleTypes = typeManager
					.getAllModuleTypes();

			final IIterator_<? extends IRepositoryModuleType> i = moduleTypes
					.iterator();

			// Modules are created in the order getAllModuleTypes lists them, and that order
			// becomes the setup order used for shutdown.
			while (i.hasNext()) {
				final IRepositoryModuleType currentModuleType = i.next();
				currentModuleTypeID = currentModuleType
						.getRepositoryModuleTypeID();

				final IRepositoryModuleFactoryRegistration moduleFactoryRegistration;
				try {
					// A missing factory registration is wrapped into EXSetupFailed so that the
					// catch below shuts down the modules already created.
					moduleFactoryRegistration = getReferencedModuleFactoryRegistration(
							implementationTypeID, currentModuleTypeID);
				}
				catch (final EXCouldNotLoadModule couldNotLoadModule) {
					// Wrapped so the catch below shuts down the modules already created.
					throw new EXSetupFailed(couldNotLoadModule);
				}
				final IRepositoryModuleFactory moduleFactory = moduleFactoryRegistration
						.getModuleFactory();

				// Every module receives the same factory parameter returned by beginSetup.
				final IRepositoryModule module = moduleFactory.createModule(
						currentModuleType, moduleFactoryParameter);

				// A null or wrong-class module is never added to the list, so the rollback does
				// not call shutdown on it, only on the modules before it.
				if (module == null) {
					throw new EXSetupFailed(new EXCouldNotLoadModule(
							implementationTypeID, currentModuleTypeID,
							new NullPointerException()));
				}

				// check module
				if (!expectedModuleClass.isInstance(module)) {
					throw new EXSetupFailed(new EXCouldNotLoadModule(
							implementationTypeID, currentModuleTypeID,
							new EXUnexpectedClass(module.getClass(),
									expectedModuleClass)));
				}

				// Modules are added to both structures only after passing every check, which keeps
				// the list and the map holding the same modules.
				setupModulesInOrderOfSetup.add(module);
				setupModulesByModuleType
						.put(currentModuleType, module);
			}

			// endSetup receives this manager's own list and map rather than separate collections.
			moduleManager.endSetup(setupModulesInOrderOfSetup,
					setupModulesByModuleType);
		}
		catch (final EXSetupFailed e) {
			// The same order as shutdown(): manager begin step, modules in reverse, then manager
			// end step.
			moduleManager.setupFailedBeginShutdown();
			shutDownAllModules();
			moduleManager.setupFailedEndShutdown();

			final Throwable cause = e.getCause();

			// Causes that are already EXCouldNotLoadModule (missing registration, null or
			// wrong-class module) are rethrown as they are. Any other cause is wrapped with
			// currentModuleTypeID. For example, if three modules were created and endSetup then
			// fails, the ID is that of the third module type.
			if (cause instanceof EXCouldNotLoadModule) {
				final EXCouldNotLoadModule couldNotLoadModule = (EXCouldNotLoadModule) cause;
				throw couldNotLoadModule;
			}
			else {
				throw new EXCouldNotLoadModule(implementationTypeID,
						currentModuleTypeID, cause);
			}
		}
	}

	@Override
	public IRepositoryModuleManager getModuleManager() {
		return moduleManager;
	}

	@Override
	public IRepositoryModule getModule(final IRepositoryModuleType moduleType) {
		final IRepositoryModule module = setupModulesByModuleType
				.getByKey(moduleType);

		final String msg = "unknown module type " + moduleType;
		// Fails for a type that was never set up or whose module was already removed by a
		// shutdown.
		Assert.checkState(module != null, msg);

		return module;
	}

	@Override
	public void shutdown() {
		// A second call finds the module list empty, so modules are not shut down again, but both
		// manager calls repeat.
		moduleManager.beginShutdown();

		shutDownAllModules();

		moduleManager.endShutdown();
	}

	private void shutDownAllModules() {
		// Walking from size()-1 downwards lets remove(i) drop the last element without shifting
		// the remaining indices. With modules A, B, C the order is C, B, A.
		for (int i = setupModulesInOrderOfSetup.size() - 1; i >= 0; i--) {
			final IRepositoryModule currentModule = setupModulesInOrderOfSetup
					.get(i);
			// The map entry is removed using the type the module reports. It disappears only if
			// that type equals the key used when the module was put.
			final IRepositoryModuleType currentModuleType = currentModule
					.getModuleType();

			currentModule.shutdown();

			setupModulesInOrderOfSetup.remove(i);
			setupModulesByModuleType
					.removeAsEntry(currentModuleType);
		}
	}

	private IRepositoryImplementationTypeRegistration getReferencedImplementationTypeRegistration(
			final IRepositoryImplementationTypeID implementationTypeID)
			throws EXUnknownImplementationType {

		final IRepositoryImplementationTypeRegistration registration = findImplementationTypeRegistration(implementationTypeID);

		if (registration == null) {
			throw new EXUnknownImplementationType(implementationTypeID);
		}

		return registration;
	}

	private IRepositoryImplementationTypeRegistration findImplementationTypeRegistration(
			final IRepositoryImplementationTypeID implementationTypeID) {

		// linear search
		IRepositoryImplementationTypeRegistration foundRegistration = null;

		// The loop stops at the first match, so with duplicate IDs the earliest registration wins.
		// If nothing matches, the result is null and the caller turns that into an exception.
		final IIterator_<IRepositoryImplementationTypeRegistration> i = REPOSITORY_IMPLEMENTATION_TYPE_DECLARATIONS
				.iterator();
		while ((foundRegistration == null) && i.hasNext()) {
			final IRepositoryImplementationTypeRegistration currentRegistration = i
					.next();

			if (IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(
					currentRegistration
							.getRepositoryImplementationTypeID(),
					implementationTypeID)) {
				foundRegistration = currentRegistration;
			}
		}

		return foundRegistration;
	}

	private IRepositoryModuleManagerFactoryRegistration getReferencedModuleManagerFactoryRegistration(
			final IRepositoryImplementationTypeID implementationTypeID)
			throws EXCouldNotLoadModuleManager {

		final IRepositoryModuleManagerFactoryRegistration registration = findModuleManagerFactoryRegistration(implementationTypeID);

		if (registration == null) {
			throw new EXCouldNotLoadModuleManager(implementationTypeID,
					new EXUnknownImplementationType(implementationTypeID));
		}

		return registration;
	}

	private IRepositoryModuleManagerFactoryRegistration findModuleManagerFactoryRegistration(
			final IRepositoryImplementationTypeID implementationTypeID) {

		// linear search
		IRepositoryModuleManagerFactoryRegistration foundRegistration = null;

		// Same first-match linear search as above, over the module manager factory registrations.
		final IIterator_<IRepositoryModuleManagerFactoryRegistration> i = REPOSITORY_MODULE_MANAGER_FACTORY_REGISTRATIONS
				.iterator();
		while ((foundRegistration == null) && i.hasNext()) {
			final IRepositoryModuleManagerFactoryRegistration currentRegistration = i
					.next();

			if (IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(
					currentRegistration
							.getRepositoryImplementationTypeID(),
					implementationTypeID)) {
				foundRegistration = currentRegistration;
			}
		}

		return foundRegistration;
	}

	private IRepositoryModuleFactoryRegistration getReferencedModuleFactoryRegistration(
			final IRepositoryImplementationTypeID implementationTypeID,
			final IRepositoryModuleTypeID moduleTypeID)
			throws EXCouldNotLoadModule {

		final IRepositoryModuleFactoryRegistration registration = findModuleFactoryRegistration(
				implementationTypeID, moduleTypeID);

		// The caller in the constructor wraps this in EXSetupFailed, so a missing module factory
		// still triggers the rollback of modules already created.
		if (registration == null) {
			throw new EXCouldNotLoadModule(implementationTypeID, moduleTypeID,
					new EXUnknownDeclarationItem(moduleTypeID));
		}

		return registration;
	}

	private IRepositoryModuleFactoryRegistration findModuleFactoryRegistration(
			final IRepositoryImplementationTypeID implementationTypeID,
			final IRepositoryModuleTypeID moduleTypeID) {

		// linear search
		IRepositoryModuleFactoryRegistration foundRegistration = null;

		// A registration matches only when both its implementation type ID and its module type ID
		// are equal to the requested ones.
		final IIterator_<IRepositoryModuleFactoryRegistration> i = REPOSITORY_MODULE_FACTORY_REGISTRATIONS
				.iterator();
		while ((foundRegistration == null) && i.hasNext()) {
			final IRepositoryModuleFactoryRegistration currentRegistration = i
					.next();

			if (IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(
					currentRegistration
							.getRepositoryImplementationTypeID(),
					implementationTypeID)
					&& IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(
							currentRegistration.getRepositoryModuleTypeID(),
							moduleTypeID)) {
				foundRegistration = currentRegistration;
			}
		}

		return foundRegistration;
	}
}
