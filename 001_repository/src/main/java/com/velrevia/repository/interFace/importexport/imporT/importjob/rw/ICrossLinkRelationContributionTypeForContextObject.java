/*
 * Cross-link contribution whose related object is a context object, narrowing getRelatedObject
 * from IObject to IContextObject for read-write use.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationContributionTypeForContextObjectRO;

public interface ICrossLinkRelationContributionTypeForContextObject extends ICrossLinkRelationContributionType, ICrossLinkRelationContributionTypeForContextObjectRO {

	@Override
	IContextObject getRelatedObject();

}
