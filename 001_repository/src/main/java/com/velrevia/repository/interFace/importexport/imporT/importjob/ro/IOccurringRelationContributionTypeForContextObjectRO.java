/*
 * Occurring contribution whose related object is narrowed to a context object.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

public interface IOccurringRelationContributionTypeForContextObjectRO extends IOccurringRelationContributionTypeRO {

    public abstract IContextObjectRO getRelatedObject();

}
