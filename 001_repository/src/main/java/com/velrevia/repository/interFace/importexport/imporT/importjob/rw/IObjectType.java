/*
 * Read-write base object type; getObjects returns read-write IObject instances, narrowed further
 * by its subtypes.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IObjectTypeRO;

import java.util.Collection;

public interface IObjectType extends IObjectTypeRO {

	@Override
	Collection<? extends IObject> getObjects();

}
