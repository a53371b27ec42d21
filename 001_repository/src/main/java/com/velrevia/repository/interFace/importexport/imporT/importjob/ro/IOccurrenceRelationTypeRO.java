/*
 * Groups occurrence relations under one registered property type; IImportJobRO looks these groups
 * up by related object type and property type.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

import java.util.Collection;

public interface IOccurrenceRelationTypeRO {

    public abstract IRepositoryPropertyType getPropertyType();

    public abstract Collection<? extends IOccurrenceRelationRO> getRelations();

}
