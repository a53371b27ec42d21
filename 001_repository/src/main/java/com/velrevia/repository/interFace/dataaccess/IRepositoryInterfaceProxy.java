/*
 * Gives access to a read-only repository interface and offers a shutdown operation.
 */
package com.velrevia.repository.interFace.dataaccess;

public interface IRepositoryInterfaceProxy {
	public IRepositoryInterfaceRO getRepositoryInterfaceRO();
	public void shutdown();
}
