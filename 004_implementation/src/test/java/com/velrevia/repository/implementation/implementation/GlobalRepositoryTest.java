package com.velrevia.repository.implementation.implementation;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.BeforeClass;
import org.junit.Test;

import com.velrevia.lib.extensioning.PluginHost;
import com.velrevia.repository.implementation.testtypes.TestRepository;
import com.velrevia.repository.implementation.testtypes.TestTypes;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotCreateImplementation;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownImplementationType;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.implementation.datalayer.RepositoryDataLayerRODescription;
import com.velrevia.repository.interFace.implementation.globalrepository.IRepositoryGlobalRepositoryRO;
import com.velrevia.repository.interFace.implementation.globalrepository.IRepositoryGlobalRepositoryWorkstationHandlerRO;
import com.velrevia.repository.interFace.implementation.transmission.RepositoryTransmitterSameVM;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.lib.high.implementation.RepositoryImplementationTypeID;
import com.velrevia.repository.stub.datalayer.InMemoryDataLayer;

/**
 * A global repository over the read-only data layer serves workstations connected through
 * same-VM transmitters until they disconnect or the type manager shuts down.
 */
public class GlobalRepositoryTest {

	@BeforeClass
	public static void startHost() {
		PluginHost.start();
	}


	@Test
	public void servesWorkstationsUntilTheyOrTheTypeManagerShutDown() throws Exception {
		final IRepositoryTypeManagerRO types = new TestRepository().types;
		final IRepositoryGlobalRepositoryRO global = types.createRepositoryGlobalRepositoryRO(InMemoryDataLayer.RO_DESCRIPTION);
		final Workstation[] workstations = { new Workstation(), new Workstation(), new Workstation() };
		for (final Workstation workstation : workstations) {
			global.setupRepositoryWorkstationRO(workstation);
			assertNull(workstation.transmit("request", null));
		}
		workstations[0].handler.shutdownWorkstation();
		assertRefused(workstations[0]);
		assertNull(workstations[1].transmit("request", null));

		// A second global repository on the same type manager is shut down with the first.
		final Workstation other = new Workstation();
		types.createRepositoryGlobalRepositoryRO(InMemoryDataLayer.RO_DESCRIPTION).setupRepositoryWorkstationRO(other);

		// Two workstations are still connected when the type manager's shutdown shuts the global
		// repository down.
		types.shutdown();
		assertRefused(workstations[1]);
		assertRefused(workstations[2]);
		assertRefused(other);
	}


	@Test
	public void reportsAnUnregisteredImplementationType() {
		final RepositoryDataLayerRODescription description = new RepositoryDataLayerRODescription(
				new RepositoryImplementationTypeID(TestTypes.NAMESPACE, new KeySegment("unknown")),
				InMemoryDataLayer.RO_DESCRIPTION.getDataLayerROModuleManagerFactoryParameter());
		final EXCouldNotCreateImplementation e = assertThrows(EXCouldNotCreateImplementation.class,
				() -> new TestRepository().types.createRepositoryGlobalRepositoryRO(description));
		assertSame(description, e.getImplementationDescription());
		assertSame(EXUnknownImplementationType.class, e.getCause().getClass());
	}


	/**
	 * Both the transmitter and the handler behind it refuse a transmission.
	 */
	private static void assertRefused(final Workstation workstation) {
		assertThrows(IllegalStateException.class, () -> workstation.transmit("request", null));
		assertThrows(IllegalStateException.class, () -> workstation.handler.handleTransmission("request"));
	}


	/**
	 * The workstation end of a same-VM transmitter, which keeps the handler it is set up with.
	 */
	private static final class Workstation extends RepositoryTransmitterSameVM {

		IRepositoryGlobalRepositoryWorkstationHandlerRO handler;


		@Override
		public void setup(final IRepositoryGlobalRepositoryWorkstationHandlerRO workstationHandler) {
			this.handler = workstationHandler;
			super.setup(workstationHandler);
		}
	}
}
