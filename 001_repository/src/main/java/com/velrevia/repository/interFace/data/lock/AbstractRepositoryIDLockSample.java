/*
 * Lock sample for one ID value, which is a property sample of a given property type on objects of
 * a given object type. The lock is scoped to a context object, named by its own type ID and
 * property set sample, and carries a based snapshot ID. isEqualTo requires all five identifying
 * parts to be equal and the based IDs to match, with two nulls matching. isCurrent resolves the
 * property type and the context object in a given snapshot, asks the context object when that ID
 * value was last modified for that property type, and compares the answer with the based snapshot
 * ID.
 */
package com.velrevia.repository.interFace.data.lock;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

/**
 * This class represents lock handles that lock IDs.
 */
public abstract class AbstractRepositoryIDLockSample extends AbstractRepositoryLockSample {

    public abstract IRepositoryObjectTypeID getContextObjectTypeID();

    public abstract IRepositoryPropertySetSample getContextObjectID();

    public abstract IRepositoryObjectTypeID getObjectTypeID();

    public abstract IRepositoryPropertyTypeID getPropertyTypeID();

    public abstract IRepositoryPropertySample getID();

    @Override
    public boolean isEqualTo(AbstractRepositoryLockSample sample) {
        if (this == sample) {
            return true;
        }
        if (sample == null) {
            return false;
        }

        // Only another ID lock can be equal; locks of any other kind return false.
        if (!(sample instanceof AbstractRepositoryIDLockSample)) {
            return false;
        }
        AbstractRepositoryIDLockSample other = (AbstractRepositoryIDLockSample) sample;
        assert getObjectTypeID() != null && getContextObjectID() != null && getContextObjectTypeID() != null && getID() != null && getPropertyTypeID() != null;
        assert other.getObjectTypeID() != null && other.getContextObjectID() != null && other.getContextObjectTypeID() != null && other.getID() != null && other.getPropertyTypeID() != null;

        // The two object type IDs and the property type ID are compared with their type-ID
        // hashers, while the context object ID and the ID value are compared by content through
        // RepositorySamples.
        if (IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(getObjectTypeID(), other.getObjectTypeID())
                && IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(getContextObjectTypeID(), other.getContextObjectTypeID())
                && RepositorySamples.isEqual(getContextObjectID(), other.getContextObjectID())
                && IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER.isEqual(getPropertyTypeID(), other.getPropertyTypeID()) && RepositorySamples.isEqual(getID(), other.getID())) {
            // Two null based IDs are equal, and a null on this side alone is not; when only the
            // other side is null, RepositorySamples.isEqual decides.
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
        StringBuffer str = new StringBuffer("RepositoryIDLockSample: ");
        str.append("{context object type id="); //$NON-NLS-1$
        str.append(getContextObjectTypeID());
        str.append(", context object id="); //$NON-NLS-1$
        str.append(getContextObjectID());
        str.append(", object type id="); //$NON-NLS-1$
        str.append(getObjectTypeID());
        str.append(", property type id="); //$NON-NLS-1$
        str.append(getPropertyTypeID());
        str.append(", id="); //$NON-NLS-1$
        str.append(getID());
        str.append(", based snapshot id="); //$NON-NLS-1$
        str.append(getBasedSnapshotID());
        str.append('}');
        return str.toString();
    }

    @Override
    public boolean isCurrent(IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot {
        Assert.checkArgumentBeeingNotNull(snapshot);

        // The object type and the context object type are both fetched from the repository's type
        // manager; the object type is used only to reach the property type.
        IRepositoryObjectType objectType = snapshot.getRepositoryInterface().getTypeManager().getObjectType(getObjectTypeID());
        IRepositoryAttributeSetType attributeSetType = objectType.getAttributeSetType(getPropertyTypeID());
        IRepositoryPropertyType propertyType = attributeSetType.getPropertyType(getPropertyTypeID());
        IRepositoryObjectType contextObjectType = snapshot.getRepositoryInterface().getTypeManager().getObjectType(getContextObjectTypeID());

        boolean isCurrent;
        // A context object absent from the snapshot makes the lock not current; otherwise the lock
        // is current only when the snapshot of the ID's last modification equals the based one.
        IRepositoryObject contextObject = snapshot.findRepositoryObject(contextObjectType, getContextObjectID());
        if (contextObject == null) {
            isCurrent = false;
        } else {
            // With the lock based on snapshot ID S, a context object whose ID value was last
            // modified under S gives true, and any other snapshot ID gives false according to
            // RepositorySamples.isEqual.
            isCurrent = RepositorySamples.isEqual(getBasedSnapshotID(), contextObject.getSnapshotIDOfLastIDModification(propertyType, getID()));
        }
        return isCurrent;
    }
}
