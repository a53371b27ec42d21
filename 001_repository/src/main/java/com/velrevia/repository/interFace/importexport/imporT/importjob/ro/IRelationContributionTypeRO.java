/*
 * Root of all contribution types, exposing only the related object.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

public interface IRelationContributionTypeRO {

    public abstract IObjectRO getRelatedObject();

}
