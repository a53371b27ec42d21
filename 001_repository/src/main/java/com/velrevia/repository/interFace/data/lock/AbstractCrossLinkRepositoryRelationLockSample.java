/*
 * Lock sample for a cross-link relation, identified by a relation reference and the snapshot ID
 * the lock is based on. isEqualTo treats two such locks as equal when their references refer to
 * equal relations and their based snapshot IDs match, with two null IDs counting as a match.
 * isCurrent resolves the reference in a given snapshot and reports whether the relation was last
 * modified at the based snapshot. A reference that cannot be resolved there makes the lock not
 * current.
 */
package com.velrevia.repository.interFace.data.lock;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.transactions.exceptions.EXCrossLinkRelationReferenceCannotBeResolved;
import com.velrevia.repository.interFace.transactions.exceptions.EXMissingCrossLinkTarget;

/**
 * This class represents lock handles that lock cross link relations.
 */
public abstract class AbstractCrossLinkRepositoryRelationLockSample extends AbstractRepositoryLockSample {

    public AbstractCrossLinkRepositoryRelationLockSample() {
        super();
    }

    public abstract ICrossLinkRepositoryRelationReference getRelation();

    @Override
    public boolean isEqualTo(AbstractRepositoryLockSample sample) {
        if (this == sample) {
            return true;
        }
        if (sample == null) {
            return false;
        }

        // Only another cross-link relation lock can be equal; locks of any other kind return false
        // here.
        if (!(sample instanceof AbstractCrossLinkRepositoryRelationLockSample)) {
            return false;
        }
        AbstractCrossLinkRepositoryRelationLockSample other = (AbstractCrossLinkRepositoryRelationLockSample) sample;
        // Assertions run only when they are enabled in the JVM, so this line states an expectation
        // rather than checking for null at run time.
        assert getRelation() != null && other.getRelation() != null;

        if (ICrossLinkRepositoryRelationReference.REFERENCING_EQUAL_RELATIONS_HASHER.isEqual(getRelation(), other.getRelation())) {
            // Two null based IDs count as equal, and a null on this side alone means unequal; when
            // only the other side is null, RepositorySamples.isEqual decides.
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

        ICrossLinkRepositoryRelation repositoryRelation;
        try {
            repositoryRelation = RepositoryReferences.getRelationFromReference(getRelation(), snapshot);
        } catch (EXCrossLinkRelationReferenceCannotBeResolved e) {
            return false;
        } catch (EXMissingCrossLinkTarget ex) {
            return false;
        }

        return RepositorySamples.isEqual(getBasedSnapshotID(), repositoryRelation.getSnapshotIDOfLastModification());
    }
}
