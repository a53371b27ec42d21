/*
 * Walks every imported object and every context object of an import job and sets the
 * delete-all-existing-relations flag on each cross-link relation contribution whose related
 * attribute set type has conflict type IS_CONFLICTING. Both passes share one check,
 * isConflictingContribution, which reaches the conflict type through the contribution's repository
 * relation contribution type. Imported objects are checked for every contribution. Context objects
 * are checked only for contributions that carry imported relations. The editor finishes in this
 * single pass and reports COMPLETED_NOMORECALLS.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.attributeset.RepositoryAttributeSetTypeConflictType;
import com.velrevia.repository.interFace.importexport.imporT.IImportJobEditor;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IContextObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IContextObjectType;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.ICrossLinkRelationContributionType;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.ICrossLinkRelationContributionTypeForContextObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.ICrossLinkRelationContributionTypeForImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportJob;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObjectType;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

/**
 * This import job editor may be used to:
 * <ul>
 * <li> set flag {@link ICrossLinkRelationContributionType#getDeleteAllExistingRelationsFlag() }
 * for all relation contribution type where the related attribute set type has
 * {@link RepositoryAttributeSetTypeConflictType#IS_CONFLICTING conflict type IS_CONFLICTING}.
 * </ul>
 */
public class AIJEConflictingRelationDeletion implements IImportJobEditor {

    @Override
	public ResultCode editImportJob(IImportJob importJob, IRepositorySnapshotRO repository, boolean executionMessagesOccurred) throws EXNotReproducibleSnapshot {
        // For imported objects every contribution type is checked, including one with no imported
        // relations, so a conflicting contribution is flagged whenever its object is part of the
        // job.
        for( IImportedObjectType objectTypeInImportJob : importJob.getImportedObjectTypes()) {
            for( IImportedObject objectInImportJob : objectTypeInImportJob.getObjects()) {
                for( ICrossLinkRelationContributionTypeForImportedObject relationContributionTypeInImportJob : objectInImportJob.getCrossLinkRelationContributionTypes()) {
                    if( isConflictingContribution(relationContributionTypeInImportJob)) {
                        // The flag is only ever set to true here and never reset, so a flag that
                        // was already set stays set for non-conflicting contributions.
                        relationContributionTypeInImportJob.setDeleteAllExistingRelationsFlag(true);
                    }
                }
            }
        }
        for( IContextObjectType objectTypeInImportJob : importJob.getContextObjectTypes()) {
            for( IContextObject objectInImportJob : objectTypeInImportJob.getObjects()) {
                for( ICrossLinkRelationContributionTypeForContextObject relationContributionTypeInImportJob : objectInImportJob.getCrossLinkRelationContributionTypes()) {
                    // An empty contribution on a context object is skipped, so a context object
                    // gets the flag only for contribution types to which the job adds at least one
                    // relation.
                    if( !relationContributionTypeInImportJob.getImportedRelations().isEmpty() ) {
                        if( isConflictingContribution(relationContributionTypeInImportJob)) {
                            relationContributionTypeInImportJob.setDeleteAllExistingRelationsFlag(true);
                        }
                    }
                }
            }
        }
        return ResultCode.COMPLETED_NOMORECALLS;
    }

    /**
     * Takes the common supertype so that contributions of imported objects and of context objects
     * go through the same test.
     */
    private static final boolean isConflictingContribution(ICrossLinkRelationContributionType relationContributionTypeInImportJob) {
        ICrossLinkRepositoryRelationContributionType relationContributionType = relationContributionTypeInImportJob.getRelationContributionType();
        IRepositoryAttributeSetType attributeSetType = relationContributionType.getRelatedAttributeSetType();
        // Any conflict type other than IS_CONFLICTING yields false, so those contributions keep
        // the flag value they already had.
        if( attributeSetType.getConflictType() == RepositoryAttributeSetTypeConflictType.IS_CONFLICTING) {
            return true;
        } else {
            return false;
        }
    }
}
