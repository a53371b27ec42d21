/*
 * Common view of one object's part in a cross-link relation. It links the job's relation type
 * wrapper with the registered repository contribution type and the relations the job carries.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

import java.util.Collection;

public interface ICrossLinkRelationContributionTypeRO extends IRelationContributionTypeRO {

    public abstract ICrossLinkRelationTypeRO getRelationType();

    public abstract ICrossLinkRepositoryRelationContributionType getRelationContributionType();

    public abstract boolean getDeleteAllExistingRelationsFlag();

    /**
     * Each returned relation has its own import flag, apart from the delete flag above.
     */
    public abstract Collection<? extends ICrossLinkRelationRO> getImportedRelations();

}
