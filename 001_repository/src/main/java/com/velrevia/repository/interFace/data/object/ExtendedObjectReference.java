/*
 * Repository object reference that also carries the read-only repository interface it came from;
 * only the object type ID and object ID are taken over from the given reference.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;

public class ExtendedObjectReference extends RepositoryObjectReference{

	private final IRepositoryInterfaceRO repositoryInterfaceRO;
	
	public ExtendedObjectReference(IRepositoryObjectReference repositoryObjectReference, IRepositoryInterfaceRO repositoryInterfaceRO) {
		super(repositoryObjectReference.getObjectTypeID(), repositoryObjectReference.getObjectID());
		this.repositoryInterfaceRO = repositoryInterfaceRO; 
	}
	
	public IRepositoryInterfaceRO getRepositoryInterface() {
		return this.repositoryInterfaceRO;
	}
}
