/*
 * Declares the global repository's handler, which answers each transmitted request and can shut
 * the workstation down.
 */
package com.velrevia.repository.interFace.implementation.globalrepository;

public interface IRepositoryGlobalRepositoryWorkstationHandlerRO {

	public Object handleTransmission(Object requestToReceive);

	public void shutdownWorkstation();
}
