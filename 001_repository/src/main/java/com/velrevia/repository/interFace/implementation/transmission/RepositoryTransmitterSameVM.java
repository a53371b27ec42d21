/*
 * Implements both transmitter ends in one object, so workstation and global repository talk inside
 * the same JVM: setup stores the handler, transmit hands the request directly to its
 * handleTransmission and returns the result, and shutdown drops the handler.
 */
package com.velrevia.repository.interFace.implementation.transmission;

import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.implementation.globalrepository.IRepositoryGlobalRepositoryWorkstationHandlerRO;

public class RepositoryTransmitterSameVM implements IRepositoryLocalWorkstationTransmitter, IRepositoryGlobalRepositoryTransmitter {

	private IRepositoryGlobalRepositoryWorkstationHandlerRO workstationHandler;

	public void setup(IRepositoryGlobalRepositoryWorkstationHandlerRO workstationHandler) {
		this.workstationHandler = workstationHandler;
	}

	public Object transmit(Object requestToSend, IDataType responseDecoder) {
		// setup must run before transmit, and after shutdown the handler is null again, so this
		// state check fails.
		Assert.checkState(this.workstationHandler != null);
		
		return this.workstationHandler.handleTransmission(requestToSend);
	}

	public void shutdown() {
		this.workstationHandler = null;
	}
}
