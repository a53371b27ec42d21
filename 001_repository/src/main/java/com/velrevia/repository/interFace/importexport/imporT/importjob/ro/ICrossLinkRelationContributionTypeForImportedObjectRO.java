/*
 * Cross-link contribution whose related object is narrowed to an imported object.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import java.util.Collection;

public interface ICrossLinkRelationContributionTypeForImportedObjectRO extends ICrossLinkRelationContributionTypeRO {

    public abstract IImportedObjectRO getRelatedObject();

    /**
     * Each request maps contribution roles to the repository objects that fill them.
     */
    public abstract Collection<IRelationRelatedRequestRO> getRelationCreationRequests();

}
