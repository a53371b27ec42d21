/*
 * One cross-link relation in the import job, tying its relation type wrapper to its contributions,
 * which can also be fetched one at a time by contribution role.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

import java.util.Collection;

public interface ICrossLinkRelationRO {

    public abstract ICrossLinkRelationTypeRO getRelationType();

    /**
     * This flag belongs to the relation itself, apart from the import flag on each imported
     * object.
     */
    public abstract boolean getImportFlag();

    public abstract Collection<? extends ICrossLinkRelationContributionTypeRO> getRelationContributions();

    public abstract ICrossLinkRelationContributionTypeRO getRelationContribution(IRepositoryRelationContributionRoleID relationRole);

}
