/*
 * Binds one transmitter to the global repository. The constructor registers the handler with the
 * repository and then hands it to the transmitter through setup. handleTransmission answers only
 * while the handler is still registered, and shutdownWorkstation closes the transmitter before
 * unregistering.
 */
package com.velrevia.repository.implementation.implementation.globalrepository;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.implementation.globalrepository.IRepositoryGlobalRepositoryWorkstationHandlerRO;
import com.velrevia.repository.interFace.implementation.transmission.IRepositoryGlobalRepositoryTransmitter;

public class RepositoryGlobalRepositoryWorkstationHandler implements IRepositoryGlobalRepositoryWorkstationHandlerRO {

	private final RepositoryGlobalRepository globalRepository;
	private final IRepositoryGlobalRepositoryTransmitter globalRepositoryTransmitter;

	public RepositoryGlobalRepositoryWorkstationHandler(RepositoryGlobalRepository globalRepository, IRepositoryGlobalRepositoryTransmitter globalRepositoryTransmitter) {
		Assert.checkArgumentBeeingNotNull(globalRepository);
		Assert.checkArgumentBeeingNotNull(globalRepositoryTransmitter);
		
		this.globalRepository = globalRepository;
		this.globalRepositoryTransmitter = globalRepositoryTransmitter;
		
		// Registration comes before setup, so a transmission handled during setup already passes
		// checkWorkstationHandlerToBeSetup.
		this.globalRepository.registerWorkstationHandler(this);
		this.globalRepositoryTransmitter.setup(this);
	}	
	
	public Object handleTransmission(Object receivedRequest) {
		// Every request that passes the registration check gets null back.
		this.globalRepository.checkWorkstationHandlerToBeSetup(this);

		return null;
	}
	
	public void shutdownWorkstation() {
		this.globalRepositoryTransmitter.shutdown();
		// A second call fails inside unregisterWorkstationHandler, because the handler is then no
		// longer in the set.
		this.globalRepository.unregisterWorkstationHandler(this);
	}			
}
