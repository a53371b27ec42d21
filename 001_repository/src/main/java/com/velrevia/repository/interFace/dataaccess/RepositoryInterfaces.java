package com.velrevia.repository.interFace.dataaccess;

import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.manager.EXRepositoryInterfaceNotFound;
import com.velrevia.repository.interFace.plugin.extensions.RepositoryInterfaceManagerExtensionPoint;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;

public class RepositoryInterfaces {
	/**
	 * Each helper forwards to the manager that the extension point currently provides, and looks
	 * it up again on every call.
	 */
	public static Object getRepositoryInterfaceReference(final IRepositoryInterfaceRO repositoryInterface) {
		return RepositoryInterfaceManagerExtensionPoint.getInstance().getRepositoryInterfaceManager().getRepositoryInterfaceReference(repositoryInterface);
	}

	public static IRepositoryInterfaceRO getRepositoryInterface(final Object repositoryInterfaceReference) throws EXRepositoryInterfaceNotFound{
		return RepositoryInterfaceManagerExtensionPoint.getInstance().getRepositoryInterfaceManager().getRepositoryInterface(repositoryInterfaceReference);
	}
	
	public static int getHashCodeForRepositoryInterfaceReference(final Object repositoryInterfaceReference) {
		return RepositoryInterfaceManagerExtensionPoint.getInstance().getRepositoryInterfaceManager().getHashCodeForRepositoryInterfaceReference(repositoryInterfaceReference);
	}
	
	public static boolean areRepositoryInterfaceReferencesEqual(final Object repositoryInterfaceReference1, final Object repositoryInterfaceReference2) {
		return RepositoryInterfaceManagerExtensionPoint.getInstance().getRepositoryInterfaceManager().areRepositoryInterfaceReferencesEqual(repositoryInterfaceReference1, repositoryInterfaceReference2);
	}
	
	/**
	 * Since it may not be possible to reproduce the status of a snapshot, it may be necessary to
	 * repeat sampling the repository's status and to open a snapshot with the current status.
	 * Therefore, sampling the repository's status and opening a snapshot based on the available
	 * information must be handled in a  repeat-until-success structure. 
	 *
	 * This method handles that repeat-until-success structure and passes the current snaphot to
	 * the <code>IWithCurrentSnapshotProcessor</code> and also ensures that the snapshot is gracefully
	 * closed.
	 *
	 * @param repositoryInterface
	 * @param processor
	 */
	public static void doWithCurrentSnapshot(final IRepositoryInterfaceRO repositoryInterface, final IWithCurrentSnapshotProcessor processor) {
		final IRepositoryTypeManagerRO repositoryTypeManager = repositoryInterface.getTypeManager();

		// Since it may not be possible to reproduce the status of a snapshot, it may be necessary
		// to repeat sampling the repository's status and to open a snapshot with the current status.
		// Therefore, sampling the repository's status and opening a snapshot must be handled in a 
		// repeat-until-success structure.

		IRepositoryPropertySetSample lastSnapshotID = null;
		boolean retry = true;

		while (retry) {
			// Cleared so that a successful pass ends the loop; only the catch below sets it again.
			retry = false;
			final IRepositoryObjectSample currentSnapshotInformation = repositoryInterface.sampleCurrentSnapshotInformation();
			final IRepositoryPropertySetSample currentSnapshotID = RepositorySamples.getSnapshotID(currentSnapshotInformation, repositoryTypeManager);

			// The first attempt always runs. A retry runs only if the newly sampled ID differs
			// from the one that just failed. Sampling the same ID twice in a row is treated as an
			// illegal state rather than looping forever.
			if (lastSnapshotID == null || !RepositorySamples.isEqual(currentSnapshotID, lastSnapshotID)) {

				// The catch also covers the processor call and the close. An
				// EXNotReproducibleSnapshot escaping from either leads to another attempt, so the
				// processor may run more than once.
				try {
					final IRepositorySnapshotRO currentSnapshot = repositoryInterface.openSnapshot(currentSnapshotID);
			
					try {
						processor.doWithCurrentSnapshot(currentSnapshot);
					}
					finally {
						// Runs even when the processor throws, so each opened snapshot is closed
						// before the next attempt or the exit.
						currentSnapshot.closeSnapshot();
					}
				}
				catch (EXNotReproducibleSnapshot e) {
					// If this fails, reset the loop condition and rerun.
					retry = true;
					// Kept so the next pass can detect that the repository still reports the same
					// snapshot.
					lastSnapshotID = currentSnapshotID;
					continue;
				}
			}
			else {
				throw new IllegalStateException();
			}
		}

	}
	/**
	 * Since it may not be possible to reproduce the status of a snapshot, it may be necessary
	 * repeat sampling the repository's status and to open a snapshot with the current status.
	 * Therefore, sampling the repository's status and opening a snapshot based on the available
	 * information must be handled in a  repeat-until-success structure. 
	 *
	 * This method handles that repeat-until-success structure and returns the current snapshot.
	 * You must ensure that the snapshot is gracefully closed.
	 *
	 * @param repositoryInterface
	 * @return the current snapshot
	 */
	public static IRepositorySnapshotRO openCurrentSnapshot(final IRepositoryInterfaceRO repositoryInterface) {
		final IRepositoryTypeManagerRO repositoryTypeManager = repositoryInterface.getTypeManager();

		// Since it may not be possible to reproduce the status of a snapshot, it may be necessary
		// to repeat sampling the repository's status and to open a snapshot with the current status.
		// Therefore, sampling the repository's status and opening a snapshot must be handled in a 
		// repeat-until-success structure.

		IRepositoryPropertySetSample lastSnapshotID = null;
		boolean retry = true;

		while (retry) {
			retry = false;
			final IRepositoryObjectSample currentSnapshotInformation = repositoryInterface.sampleCurrentSnapshotInformation();
			final IRepositoryPropertySetSample currentSnapshotID = RepositorySamples.getSnapshotID(currentSnapshotInformation, repositoryTypeManager);

			if (lastSnapshotID == null || !RepositorySamples.isEqual(currentSnapshotID, lastSnapshotID)) {

				try {
					// The caller takes ownership of the returned snapshot and must close it.
					return repositoryInterface.openSnapshot(currentSnapshotID);
				}
				catch (EXNotReproducibleSnapshot e) {
					// If this fails, reset the loop condition and rerun.
					retry = true;
					lastSnapshotID = currentSnapshotID;
					continue;
				}
			}
			else {
				throw new IllegalStateException();
			}
		}

		// The loop body always returns, throws or retries, so control does not get here; Java
		// still needs a return after the loop.
		return null;
	}
}
