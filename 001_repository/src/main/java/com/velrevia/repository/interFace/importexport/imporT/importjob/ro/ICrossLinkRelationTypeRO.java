/*
 * Groups the cross-link relations of one registered repository relation type, as listed by
 * IImportJobRO.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;

import java.util.Collection;

public interface ICrossLinkRelationTypeRO {

    public abstract ICrossLinkRepositoryRelationType getRelationType();

    public abstract Collection<? extends ICrossLinkRelationRO> getRelations();

}
