/*
 * Read-write cross-link relation within an import job. Its relation type and its per-role
 * contributions are returned as read-write types. setImportFlag changes whether the relation is
 * marked for import, and like most setters in this package it may fail with
 * EXNotReproducibleSnapshot.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationRO;

import java.util.Collection;

public interface ICrossLinkRelation extends ICrossLinkRelationRO {

	@Override
	ICrossLinkRelationType getRelationType();

	void setImportFlag(boolean importFlag) throws EXNotReproducibleSnapshot;

	@Override
	ICrossLinkRelationContributionType getRelationContribution(IRepositoryRelationContributionRoleID contributionRoleID);

	@Override
	Collection<? extends ICrossLinkRelationContributionType> getRelationContributions();
}
