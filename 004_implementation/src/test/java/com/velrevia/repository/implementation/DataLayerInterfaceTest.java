/*
 * Tests that the repository chassis builds a modular interface over an in-memory workspace from
 * the implementation description of the in-memory data layer. It also tests that each creation
 * failure comes wrapped in EXCouldNotCreateImplementation with a specific cause. The first test
 * goes from the proxy to the read-only interface and its type manager, opens a snapshot by the
 * current snapshot ID, creates and finds objects there, and then shuts the proxy down. The second
 * test uses the private helpers createInterface and description to build setups that each differ
 * from a working one in a single point.
 */
package com.velrevia.repository.implementation;

import static com.velrevia.repository.implementation.testtypes.TestTypes.*;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.BeforeClass;
import org.junit.Test;

import com.velrevia.lib.extensioning.PluginHost;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.repository.implementation.testtypes.ModuleDeclaration;
import com.velrevia.repository.implementation.testtypes.TestRepository;
import com.velrevia.repository.implementation.testtypes.TestTypes;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotCreateImplementation;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadModule;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadModuleManager;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownImplementationType;
import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryParameter;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceProxy;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.implementation.AbstractRepositoryImplementationDescription;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeID;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryChassisClient;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryDeclarationReader;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.lib.high.declaration.type.module.RepositoryModuleTypeID;
import com.velrevia.repository.lib.high.implementation.RepositoryImplementationTypeID;
import com.velrevia.repository.lib.high.registration.data.lib.RDTUID;
import com.velrevia.repository.stub.datalayer.InMemoryDataLayer;
import com.velrevia.repository.stub.datalayer.InMemoryWorkspace;

/**
 * The chassis makes a workspace's interface through the implementation type that the data
 * layer contributes.
 */
public class DataLayerInterfaceTest {

	/**
	 * Runs once for the class, so the plugin host is up before either test reaches the chassis or
	 * the declaration reader.
	 */
	@BeforeClass
	public static void startHost() {
		PluginHost.start();
	}


	@Test
	public void createsTheInterfaceThroughTheContributedImplementation() throws Exception {
		// The workspace receives the data type registrations, the test type declaration and one
		// extra module type; createInterface builds the same workspace, changing only the extra
		// module's key.
		final InMemoryWorkspace workspace = new InMemoryWorkspace(IRepositoryDeclarationReader.REPOSITORY_DATA_TYPE_REGISTRATIONS, TestTypes.declaration(),
				new ArrayList_<IRepositoryModuleTypeDeclaration>(TestTypes.extraModule()));
		// The chassis picks the implementation by the type ID inside
		// InMemoryDataLayer.DESCRIPTION; the proxy is kept because shutting it down is the test's
		// last step.
		final IRepositoryInterfaceProxy proxy = IRepositoryChassisClient.REPOSITORY_CHASSIS.createModularInterface(workspace, InMemoryDataLayer.DESCRIPTION);
		final IRepositoryInterfaceRO repository = proxy.getRepositoryInterfaceRO();
		final IRepositoryTypeManagerRO types = repository.getTypeManager();
		// The type manager and the interface must refer back to each other and to the given
		// workspace, so identity is checked with assertSame rather than equality.
		assertSame(repository, types.getRepositoryInterface());
		assertSame(workspace, repository.getWorkspace());

		// The snapshot ID comes from a sample of the current snapshot information; it is kept so
		// that reopening it can be tried after shutdown.
		final IRepositoryPropertySetSample snapshotID = RepositorySamples.getSnapshotID(repository.sampleCurrentSnapshotInformation(), types);
		// The cast relies on the snapshot being writable, which createObject below needs.
		final IRepositorySnapshotRW snapshot = (IRepositorySnapshotRW) repository.openSnapshot(snapshotID);
		final IRepositoryObject root = snapshot.getRepositoryRootObject();
		// Looking the root up by ROOT type and its object ID must give back the very instance the
		// snapshot returned as root.
		assertSame(root, snapshot.findRepositoryObject(types.getObjectType(ROOT), RepositoryObjects.getObjectID(root)));
		// The folder sample holds only the folder UID, set to "f1"; the lookup by FOLDER type and
		// the folder's ID must return the same instance.
		final IRepositoryObject folder = snapshot.createObject(root, TestRepository.sample(types, FOLDER, FOLDER_UID, RDTUID.getInstance().createData("f1")));
		assertSame(folder, snapshot.findRepositoryObject(types.getObjectType(FOLDER), RepositoryObjects.getObjectID(folder)));

		// Shutting the interface down shuts its data layer down.
		proxy.shutdown();
		// The ID that opened a snapshot before shutdown no longer works afterwards: openSnapshot
		// throws EXNotReproducibleSnapshot instead of returning a snapshot.
		assertThrows(EXNotReproducibleSnapshot.class, () -> repository.openSnapshot(snapshotID));
	}


	/**
	 * An unknown implementation type, a module manager parameter of another class and a module type
	 * without a module factory (not contributed, so the data layer has none).
	 */
	@Test
	public void reportsWhatCouldNotBeCreated() throws Exception {
		// Key "unknown" in the test namespace names no registered implementation type, so the
		// cause is EXUnknownImplementationType.
		final IRepositoryImplementationTypeID unknownType = new RepositoryImplementationTypeID(NAMESPACE, new KeySegment("unknown"));
		assertSame(EXUnknownImplementationType.class, createInterface(description(unknownType, new RepositoryModuleManagerFactoryParameter()), "extra").getClass());
		// The in-memory implementation type paired with the read-only description's module manager
		// parameter gives a parameter of the wrong class, and the cause becomes
		// EXCouldNotLoadModuleManager.
		assertSame(EXCouldNotLoadModuleManager.class, createInterface(description(InMemoryDataLayer.IMPLEMENTATION_TYPE_ID,
				InMemoryDataLayer.RO_DESCRIPTION.getModuleManagerFactoryParameter()), "extra").getClass());
		// The working description with an extra module keyed "uncontributed" fails at module
		// loading instead.
		assertSame(EXCouldNotLoadModule.class, createInterface(InMemoryDataLayer.DESCRIPTION, "uncontributed").getClass());
	}


	/**
	 * The cause of the failure to create an interface whose extra module has the given key.
	 */
	private static Throwable createInterface(final AbstractRepositoryImplementationDescription description, final String extraModuleKey) throws Exception {
		// Each call takes a fresh extra module declaration and replaces only its key, keeping
		// NAMESPACE, so only the module type differs between the failing setups.
		final ModuleDeclaration extraModule = TestTypes.extraModule();
		extraModule.moduleTypeID = new RepositoryModuleTypeID(NAMESPACE, new KeySegment(extraModuleKey));
		final InMemoryWorkspace workspace = new InMemoryWorkspace(IRepositoryDeclarationReader.REPOSITORY_DATA_TYPE_REGISTRATIONS, TestTypes.declaration(),
				new ArrayList_<IRepositoryModuleTypeDeclaration>(extraModule));
		// assertThrows checks that the failure is an EXCouldNotCreateImplementation and returns
		// it; its cause is the specific failure that callers compare by exact class.
		return assertThrows(EXCouldNotCreateImplementation.class, () -> IRepositoryChassisClient.REPOSITORY_CHASSIS.createModularInterface(workspace, description))
				.getCause();
	}


	/**
	 * The empty anonymous subclass compiles, so the abstract description leaves no method to
	 * implement; the instance carries only the given type ID and parameter.
	 */
	private static AbstractRepositoryImplementationDescription description(final IRepositoryImplementationTypeID type,
			final IRepositoryModuleManagerFactoryParameter parameter) {
		return new AbstractRepositoryImplementationDescription(type, parameter) {
		};
	}
}
