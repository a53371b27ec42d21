/*
 * A relation request given as a map from each contribution role to the repository object that
 * fills that role.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public interface IRelationRelatedRequestRO {

    public abstract IMap_<IRepositoryRelationContributionRoleID, IRepositoryObjectReference> getRelatedObjects();

}
