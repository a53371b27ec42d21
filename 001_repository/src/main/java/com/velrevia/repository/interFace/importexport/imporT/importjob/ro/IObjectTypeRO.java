/*
 * Base of imported and context object types: the registered repository type plus that type's
 * objects in the job.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

import java.util.Collection;

public interface IObjectTypeRO {

    public abstract IRepositoryObjectType getObjectType();

    public abstract Collection<? extends IObjectRO> getObjects();

}
