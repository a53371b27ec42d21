/*
 * Read-write base for relation contributions, narrowing the related object to the read-write
 * IObject.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IRelationContributionTypeRO;

public interface IRelationContributionType extends IRelationContributionTypeRO {

	@Override
	IObject getRelatedObject();

}
