/*
 * Declares an occurrence relation. It exposes its narrowed type, the occurring object, the
 * property containing the occurrence, the occurrence ID and a sample of the relation. The object
 * lookups and sampling may throw EXNotReproducibleSnapshot.
 */
package com.velrevia.repository.interFace.data.relation;

import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;

/**
 * Interface for relations of type IOccurrenceRepositoryRelationType
 */
public interface IOccurrenceRepositoryRelation extends IAbstractRepositoryRelation {

    /**
     * @return Returns the type of the relation. <br>
     */
    @Override
    IOccurrenceRepositoryRelationType getRelationType();

    IRepositoryObject getOccuringObject() throws EXNotReproducibleSnapshot;

    IRepositoryProperty getOccurrenceContainingProperty() throws EXNotReproducibleSnapshot;

    /**
     * A plain string, declared without the snapshot exception that the object and property lookups
     * carry.
     */
    String getOccurrenceID();

    IOccurrenceRepositoryRelationSample sample() throws EXNotReproducibleSnapshot;
}
