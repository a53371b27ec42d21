/*
 * Lock sample for an occurrence relation, identified by a relation reference and a based snapshot
 * ID. isEqualTo accepts only other occurrence relation locks and requires equal relations under
 * the reference hasher plus matching based snapshot IDs, where two nulls match. isCurrent looks
 * the relation up in a given snapshot and returns true only when the relation's last-modification
 * snapshot ID equals the based ID.
 */
package com.velrevia.repository.interFace.data.lock;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;

/**
 * This class represents lock handles that lock occurrence relations.
 */
public abstract class AbstractOccurrenceRepositoryRelationLockSample extends AbstractRepositoryLockSample {

    public abstract IOccurrenceRepositoryRelationReference getRelation();

    @Override
    public boolean isEqualTo(AbstractRepositoryLockSample sample) {
        if (this == sample) {
            return true;
        }
        if (sample == null) {
            return false;
        }

        // Locks of any other kind, including cross-link relation locks, are never equal to this
        // one.
        if (!(sample instanceof AbstractOccurrenceRepositoryRelationLockSample)) {
            return false;
        }
        AbstractOccurrenceRepositoryRelationLockSample other = (AbstractOccurrenceRepositoryRelationLockSample) sample;
        assert getRelation() != null;
        assert other.getRelation() != null;

        if (IOccurrenceRepositoryRelationReference.REPRESENTS_EQUAL_RELATIONS_HASHER.isEqual(getRelation(), other.getRelation())) {
            // Two null based IDs are equal, and a null on this side alone is not; when only the
            // other side is null, the result comes from RepositorySamples.isEqual.
            if (getBasedSnapshotID() == null) {
                if (other.getBasedSnapshotID() == null) {
                    return true;
                }
                return false;
            }
            return RepositorySamples.isEqual(getBasedSnapshotID(), other.getBasedSnapshotID());
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuffer str = new StringBuffer("RepositoryRelationLockSample: ");
        str.append("{relation="); //$NON-NLS-1$
        str.append(getRelation());
        str.append(", based snapshot id="); //$NON-NLS-1$
        str.append(getBasedSnapshotID());
        str.append('}');
        return str.toString();
    }

    @Override
    public boolean isCurrent(IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot {
        Assert.checkArgumentBeeingNotNull(snapshot);

        // Here a failed lookup shows up as null rather than as an exception, and a relation
        // missing from the snapshot makes the lock not current.
        IOccurrenceRepositoryRelation repositoryRelation = RepositoryReferences.getFromReference(getRelation(), snapshot);
        if (repositoryRelation == null) {
            return false;
        }

        return RepositorySamples.isEqual(getBasedSnapshotID(), repositoryRelation.getSnapshotIDOfLastModification());
    }
}
