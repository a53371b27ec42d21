/*
 * Builds the global data-layer implementation manager from a description and insists that its
 * module manager be an IRepositoryDataLayerROModuleManager. It then listens on the type manager,
 * so that disposal there shuts this repository down. Workstation handlers made by
 * setupRepositoryWorkstationRO enter a set through registerWorkstationHandler and leave it through
 * unregisterWorkstationHandler. Shutdown runs in a fixed order: every handler's workstation first,
 * then the listener removal, then the implementation manager.
 */
package com.velrevia.repository.implementation.implementation.globalrepository;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.listener.ListenerKey;
import com.velrevia.repository.implementation.implementation.RepositoryImplementationManager;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotCreateImplementation;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadModule;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadModuleManager;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownImplementationType;
import com.velrevia.repository.interFace.implementation.datalayer.IRepositoryDataLayerROModuleManager;
import com.velrevia.repository.interFace.implementation.datalayer.RepositoryDataLayerRODescription;
import com.velrevia.repository.interFace.implementation.globalrepository.IRepositoryGlobalRepositoryRO;
import com.velrevia.repository.interFace.implementation.transmission.IRepositoryGlobalRepositoryTransmitter;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerListener;

public class RepositoryGlobalRepository implements IRepositoryGlobalRepositoryRO {

	/**
	 * One key per instance, so each instance registered on the same type manager removes only its
	 * own listener.
	 */
	private final ListenerKey listenerKey = new ListenerKey();

	private final RepositoryTypeManager typeManager;
	private final RepositoryImplementationManager globalDataLayerImplementationManager;
	private final ISetRW_<RepositoryGlobalRepositoryWorkstationHandler> workstationHandlers;
	/**
	 * Its dispose callback calls shutdown on the enclosing instance, so a disposed type manager
	 * tears down every workstation handler and the data-layer manager.
	 */
	private final IRepositoryTypeManagerListener typeManagerListener;

	public RepositoryGlobalRepository(final RepositoryTypeManager typeManager, final RepositoryDataLayerRODescription globalDataLayerDescription)
			throws EXCouldNotCreateImplementation {

		this.typeManagerListener = new IRepositoryTypeManagerListener() {
			@Override
			public void dispose() {
				RepositoryGlobalRepository.this.shutdown();
			}
		};

		// Each handler may appear at most once; register, unregister and the setup check all look
		// handlers up through this set.
		this.workstationHandlers = new HashSet_<RepositoryGlobalRepositoryWorkstationHandler>(IHasher_.EQUALS_HASHER);

		Assert.checkArgumentBeeingNotNull(typeManager);
		Assert.checkArgumentBeeingNotNull(globalDataLayerDescription);

		this.typeManager = typeManager;

		try {
			// If the instance check below throws, moduleManagerChecked stays false and the finally
			// block shuts the new manager down before the exception leaves the constructor. The
			// constructor therefore never abandons a live manager.
			globalDataLayerImplementationManager = new RepositoryImplementationManager(typeManager, globalDataLayerDescription);
			boolean moduleManagerChecked = false;
			try {
				Assert.checkObjectArgumentToBeInstanceOf(globalDataLayerImplementationManager.getModuleManager(),
						IRepositoryDataLayerROModuleManager.class);
				moduleManagerChecked = true;
			} finally {
				if (!moduleManagerChecked) {
					globalDataLayerImplementationManager.shutdown();
				}
			}
		} catch (EXCouldNotLoadModuleManager e) {
			throw new EXCouldNotCreateImplementation(globalDataLayerDescription, e);
		} catch (EXCouldNotLoadModule e) {
			throw new EXCouldNotCreateImplementation(globalDataLayerDescription, e);
		} catch (EXUnknownImplementationType e) {
			throw new EXCouldNotCreateImplementation(globalDataLayerDescription, e);
		}

		// The listener is added last, so a constructor that throws never leaves a listener on the
		// type manager pointing at a half-built instance.
		typeManager.getListenerManager().addListener(listenerKey, typeManagerListener);
	}

	public IRepositoryDataLayerROModuleManager getGlobalDataLayerROModuleManager() {
		// This cast cannot fail, because the constructor already checked the module manager's
		// type.
		return (IRepositoryDataLayerROModuleManager) globalDataLayerImplementationManager.getModuleManager();
	}

	@Override
	public void setupRepositoryWorkstationRO(IRepositoryGlobalRepositoryTransmitter globalRepositoryTransmitter) {
		// The handler registers itself and calls setup on the transmitter inside its own
		// constructor. After that, only the workstationHandlers set holds it.
		new RepositoryGlobalRepositoryWorkstationHandler(this, globalRepositoryTransmitter);
	}

	public void registerWorkstationHandler(RepositoryGlobalRepositoryWorkstationHandler workstationHandler) {
		Assert.checkArgumentBeeingNotNull(workstationHandler);
		// A non-null result means an equal handler was already stored, and the check below then
		// rejects the duplicate registration.
		RepositoryGlobalRepositoryWorkstationHandler registeredWorkstationHandler = workstationHandlers.replace(workstationHandler);
		Assert.checkArgument(registeredWorkstationHandler == null); // The workstation handler was already registered.
	}

	public void unregisterWorkstationHandler(RepositoryGlobalRepositoryWorkstationHandler workstationHandler) {
		Assert.checkArgumentBeeingNotNull(workstationHandler);
		// The removed element must be this very instance; a handler that was never registered, or
		// one removed twice, fails the check.
		RepositoryGlobalRepositoryWorkstationHandler unregisteredWorkstationHandler = workstationHandlers.remove(workstationHandler);
		Assert.checkArgument(unregisteredWorkstationHandler == workstationHandler); // The workstation handler was not registered.
	}

	public void checkWorkstationHandlerToBeSetup(RepositoryGlobalRepositoryWorkstationHandler workstationHandler) {
		Assert.checkArgumentBeeingNotNull(workstationHandler);
		RepositoryGlobalRepositoryWorkstationHandler registeredWorkstationHandler = workstationHandlers.get(workstationHandler);
		// A handler that has already been unregistered, for example after shutdown, fails here as
		// a state error rather than an argument error.
		Assert.checkState(registeredWorkstationHandler == workstationHandler);
	}

	/**
	 * Reached either by a direct call or through the type manager listener's dispose. Each handler
	 * first shuts its transmitter down and then unregisters itself, before the listener and the
	 * manager are released.
	 */
	public void shutdown() {
		// Over a copy, because each handler removes itself from the set.
		for (IIterator_<RepositoryGlobalRepositoryWorkstationHandler> iterator = new HashSet_<RepositoryGlobalRepositoryWorkstationHandler>(workstationHandlers, IHasher_.EQUALS_HASHER).iterator(); iterator.hasNext();) {
			RepositoryGlobalRepositoryWorkstationHandler currentWorkstationHandler = iterator.next();
			currentWorkstationHandler.shutdownWorkstation();
		}
		typeManager.getListenerManager().removeListener(listenerKey);
		globalDataLayerImplementationManager.shutdown();
	}
}
