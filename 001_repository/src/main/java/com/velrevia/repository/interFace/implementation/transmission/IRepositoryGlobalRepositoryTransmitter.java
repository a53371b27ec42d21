/*
 * Declares the global-repository end of a transmitter: setup links it to the handler that answers
 * requests, and shutdown releases it.
 */
package com.velrevia.repository.interFace.implementation.transmission;

import com.velrevia.repository.interFace.implementation.globalrepository.IRepositoryGlobalRepositoryWorkstationHandlerRO;

public interface IRepositoryGlobalRepositoryTransmitter {

	public void setup(IRepositoryGlobalRepositoryWorkstationHandlerRO workstationHandler);

	public void shutdown();

}
