/*
 * Cross-link contribution whose related object is narrowed to a context object.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

public interface ICrossLinkRelationContributionTypeForContextObjectRO extends ICrossLinkRelationContributionTypeRO {

    public abstract IContextObjectRO getRelatedObject();

}
