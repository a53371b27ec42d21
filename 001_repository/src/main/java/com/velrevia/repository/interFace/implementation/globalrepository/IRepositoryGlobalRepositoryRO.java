/*
 * Declares a read-only global repository that is set up with a transmitter and can be shut down.
 */
package com.velrevia.repository.interFace.implementation.globalrepository;

import com.velrevia.repository.interFace.implementation.transmission.IRepositoryGlobalRepositoryTransmitter;

public interface IRepositoryGlobalRepositoryRO {

	public void setupRepositoryWorkstationRO(IRepositoryGlobalRepositoryTransmitter repositoryTransmitter);

	public void shutdown();
}
