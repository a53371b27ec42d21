/*
 * Sets which object type category an object belongs to inside a transaction snapshot, or clears it
 * when the new category ID is null. execute validates the target category, records the current
 * category ID for undo, applies the change, then locks the whole object. rollback writes the
 * recorded ID back. The recorded ID lives in the action between execute and rollback, and clone
 * drops it so each copy records its own.
 */
package com.velrevia.repository.implementation.transactions.actions;

import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.implementation.transactions.AbstractElementaryAction;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategory;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectTypeCategoryDoesNotExist;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectTypeCategoryReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class REAModifyObjectTypeCategory extends AbstractElementaryAction {

    private static final ILogger logger = Logger.getLogger(REAModifyObjectTypeCategory.class);
    
    private IRepositoryObjectReference objectToBeModified;
    private IRepositoryObjectTypeCategoryID newCategoryID;
    /**
     * Category ID from before execute; null either before any execute or when the object had no
     * category, and rollback restores that null as it is.
     */
    private IRepositoryObjectTypeCategoryID oldCatgeoryID;
    
    
    public REAModifyObjectTypeCategory(IRepositoryObjectReference objectToBeModified, IRepositoryObjectTypeCategoryID newCategory) {
        this.objectToBeModified = objectToBeModified;
        this.newCategoryID = newCategory;
    }

    public void execute(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
        IRepositoryObjectTypeID objectTypeID = this.objectToBeModified.getObjectTypeID();
        IRepositoryObjectType objectType = snapshot.getTypeManager().getObjectType(objectTypeID);
        
        // A null new ID skips validation and clears the category. Otherwise the category must
        // exist in the snapshot and its object type must be a super type of the object's type,
        // else EXObjectTypeCategoryDoesNotExist is thrown before the object is even resolved.
        if(this.newCategoryID != null) {
            final IRepositoryObjectTypeCategory newCategory = snapshot.getObjectTypeCategory(this.newCategoryID);
            if(newCategory == null || !newCategory.getObjectType().isSuperTypeOf(objectType)) {
                throw new EXObjectTypeCategoryDoesNotExist(new RepositoryObjectTypeCategoryReference(this.objectToBeModified), this.newCategoryID);
            }
        }
        
        IRepositoryObject object = RepositoryReferences.getObjectFromReference(this.objectToBeModified, snapshot);

        // Recorded only while null, so a repeated execute keeps the first value; an object that
        // had no category is simply read again on each execute.
        if(this.oldCatgeoryID == null) {
            IRepositoryObjectTypeCategory oldCategory = object.getObjectTypeCategory();
            this.oldCatgeoryID = oldCategory != null 
                    ? oldCategory.getObjectTypeCategoryID()
                    : null;
        }

        // The change is applied first and the whole object locked after; if locking throws
        // EXNotReproducibleSnapshot, rollback puts the old category back before the exception is
        // rethrown.
        snapshot.modifyObjectTypeCategory(object, this.newCategoryID);
        
        List<AbstractRepositoryLockSample> locks = new ArrayList<AbstractRepositoryLockSample>();
        try {
            locks.addAll(Arrays.asList(LockHelper.lockWholeObject(object)));
            setLocks(locks.toArray(new AbstractRepositoryLockSample[locks.size()]));
        } catch (final EXNotReproducibleSnapshot e) {
            logger.error(e);
            rollback(snapshot);
            throw e;
        }
    }

    /**
     * Resolves the object again from the given snapshot; there is no assertion on the old ID
     * because null is a valid category to restore, and resetting it to null lets the next execute
     * read the current category afresh.
     */
    public void rollback(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied, EXTransactionExecution {

        assert this.objectToBeModified != null;

        IRepositoryObject object = RepositoryReferences.getObjectFromReference(this.objectToBeModified, snapshot);

        snapshot.modifyObjectTypeCategory(object, this.oldCatgeoryID);
        this.oldCatgeoryID = null;
    }

    public String getName() {
        return "Modify Object Type Category Action"; //$NON-NLS-1$
    }

    /**
     * Copies keep the target object and the new category but not the recorded old one.
     */
    public Object clone() throws CloneNotSupportedException {
        REAModifyObjectTypeCategory clone = (REAModifyObjectTypeCategory) super.clone();
        clone.objectToBeModified = this.objectToBeModified;
        clone.newCategoryID = this.newCategoryID;
        clone.oldCatgeoryID = null;
        return clone;
    }
}
