/*
 * Read-write object type whose getObjects is narrowed so that every object it lists is a context
 * object.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IContextObjectTypeRO;

import java.util.Collection;

public interface IContextObjectType extends IObjectType, IContextObjectTypeRO {

	@Override
	Collection<? extends IContextObject> getObjects();

}
