/*
 * Occurring contribution whose related object is narrowed to an imported object.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

public interface IOccurringRelationContributionTypeForImportedObjectRO extends IOccurringRelationContributionTypeRO {

    public abstract IImportedObjectRO getRelatedObject();

}
