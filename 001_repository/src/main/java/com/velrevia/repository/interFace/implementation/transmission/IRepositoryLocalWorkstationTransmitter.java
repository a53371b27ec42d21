/*
 * Declares the workstation end of a transmitter, which sends a request and returns its response.
 */
package com.velrevia.repository.interFace.implementation.transmission;

import com.velrevia.lib.codec.data.IDataType;

public interface IRepositoryLocalWorkstationTransmitter{

	public Object transmit(Object requestToSend, IDataType responseDecoder);
	
}
