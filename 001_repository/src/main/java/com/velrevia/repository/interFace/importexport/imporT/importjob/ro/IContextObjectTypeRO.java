/*
 * Object type whose getObjects is narrowed to context objects.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import java.util.Collection;

public interface IContextObjectTypeRO extends IObjectTypeRO {

    public abstract Collection<? extends IContextObjectRO> getObjects();

}
