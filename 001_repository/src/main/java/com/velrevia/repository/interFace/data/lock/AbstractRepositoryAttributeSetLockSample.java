/*
 * Lock sample for one attribute set of one repository object, identified by an object type ID, an
 * object ID given as a property set sample, and an attribute set type ID, together with a based
 * snapshot ID. isEqualTo requires all three identifying parts to be equal, through their hashers
 * or RepositorySamples, and requires the based IDs to match, with two nulls matching. isCurrent
 * resolves the object type, then the object, then its attribute set in a given snapshot. It
 * reports whether the set was last modified at the based snapshot.
 */
package com.velrevia.repository.interFace.data.lock;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

/**
 * This class represents lock handles that lock attribute sets.
 */
public abstract class AbstractRepositoryAttributeSetLockSample extends AbstractRepositoryLockSample {

    public abstract IRepositoryObjectTypeID getObjectTypeID();

    /**
     * The object ID is a property set sample; isEqualTo compares it by content through
     * RepositorySamples, and isCurrent passes it to findRepositoryObject.
     */
    public abstract IRepositoryPropertySetSample getObjectID();

    public abstract IRepositoryAttributeSetTypeID getAttributeSetTypeID();

    @Override
    public boolean isEqualTo(AbstractRepositoryLockSample sample) {
        if (this == sample) {
            return true;
        }
        if (sample == null) {
            return false;
        }

        if (!(sample instanceof AbstractRepositoryAttributeSetLockSample)) {
            return false;
        }
        AbstractRepositoryAttributeSetLockSample other = (AbstractRepositoryAttributeSetLockSample) sample;
        // Assertions take effect only when they are enabled, so these lines record the expectation
        // that all three identifying parts are set without enforcing it.
        assert getAttributeSetTypeID() != null && getObjectID() != null && getObjectTypeID() != null;
        assert other.getAttributeSetTypeID() != null && other.getObjectID() != null && other.getObjectTypeID() != null;

        // The attribute set type is compared first, then the object ID, then the object type; any
        // mismatch returns false before the based IDs are looked at.
        if (IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER.isEqual(getAttributeSetTypeID(), other.getAttributeSetTypeID())
                && RepositorySamples.isEqual(getObjectID(), other.getObjectID())
                && IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(getObjectTypeID(), other.getObjectTypeID())) {
            // Both based IDs null means equal, and only this one null means unequal; when only the
            // other one is null, RepositorySamples.isEqual decides.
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
        StringBuffer str = new StringBuffer("RepositoryAttributeSetLockSample: ");
        str.append("{object type id="); //$NON-NLS-1$
        str.append(getObjectTypeID());
        str.append(", object id="); //$NON-NLS-1$
        str.append(getObjectID());
        str.append(", attribute set type id="); //$NON-NLS-1$
        str.append(getAttributeSetTypeID());
        str.append(", based snapshot id="); //$NON-NLS-1$
        str.append(getBasedSnapshotID());
        str.append('}');
        return str.toString();
    }

    @Override
    public boolean isCurrent(IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot {
        Assert.checkArgumentBeeingNotNull(snapshot);

        // Resolves type, object and attribute set in this order, each step needing the previous
        // result. A lock whose object is absent from the snapshot is not current.
        IRepositoryObjectType objectType = snapshot.getRepositoryInterface().getTypeManager().getObjectType(getObjectTypeID());
        IRepositoryObject object = snapshot.findRepositoryObject(objectType, getObjectID());
        if (object == null) {
            return false;
        }
        // The attribute set type is looked up on the object type, not on the object, and the
        // object then returns its attribute set of that type.
        IRepositoryAttributeSetType attributeSetType = objectType.getAttributeSetType(getAttributeSetTypeID());
        IRepositoryAttributeSet attributeSet = object.getAttributeSet(attributeSetType);

        return RepositorySamples.isEqual(getBasedSnapshotID(), attributeSet.getSnapshotIDOfLastModification());
    }
}
