package com.velrevia.repository.interFace.data.lock;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.IRepositorySample;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;

/**
 * This class represents lock handles that are used to lock repository resources temporarily.
 * 
 */
public abstract class AbstractRepositoryLockSample implements IRepositorySample {

    /**
     * getHashCode maps null to 0. isEqual calls isEqualTo on the first argument, so that argument
     * must not be null.
     */
    public static final IHasher_<AbstractRepositoryLockSample> IS_EQUIVALENT_LOCK_HASHER = new IHasher_<AbstractRepositoryLockSample>() {

        @Override
        public int getHashCode(AbstractRepositoryLockSample iRepositoryLockSample) {
            return (iRepositoryLockSample == null) ? 0 : iRepositoryLockSample.hashCode();
        }

        @Override
        public boolean isEqual(AbstractRepositoryLockSample iRepositoryLockSample1, AbstractRepositoryLockSample iRepositoryLockSample2) {
            // The equality rules come from the subclass of the first argument. Each subclass
            // accepts only samples of its own kind.
            return iRepositoryLockSample1.isEqualTo(iRepositoryLockSample2);
        }
    };

    /**
     * Contains the ID of the snapshot the current lock handle is based on.
     */
    public abstract IRepositoryPropertySetSample getBasedSnapshotID();


    /**
     * Checks whether the given lock sample and this lock sample represent an equal resource.
     *
     * @param other lock sample to be compared with this lock sample
     * @return <code>true</code> if the given lock sample and this lock sample represent an equal resource,
     *         <code>false</code> otherwise
     */
    public abstract boolean isEqualTo(AbstractRepositoryLockSample other);

    /**
     * @param snapshot Expected to be not <code>null</code>.
     * @return Returns whether the locked resource is current in the given snapshot, that is, whether the based snapshot (as returned when
     *         requesting <code>getBasedSnapshotID</code>) is identical with the snapshot
     *         corresponding to the last modification of the locked object in the given snapshot.
     * @throws EXNotReproducibleSnapshot If snapshot violates certain repository constraints.
     */
    public abstract boolean isCurrent(IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot;

}
