/*
 * Changes the property values of one attribute set inside a transaction snapshot and can undo that
 * change. execute resolves the attribute set from its reference and refuses constant types. It
 * validates the new values, checks ID properties for uniqueness under the parent object, records
 * the current values and marks files named by the new values permanent in the file archive. Only
 * then does it write the new values and take locks. rollback writes the recorded values back and
 * marks those files temporary again. oldValues and loadedRepositoryFileIDs carry state from
 * execute to rollback, so rollback must follow an execute on the same instance.
 */
package com.velrevia.repository.implementation.transactions.actions;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.IIteratorRW_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.implementation.transactions.AbstractElementaryAction;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSetReference;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositoryFileArchiveRW;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.dataaccess.UniquePropertyChecker;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.attributeset.RepositoryAttributeSetTypeConflictType;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeFile;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.transactions.exceptions.EXAttributeSetTypeNotModifiable;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class REAModifyAttributeSet extends AbstractElementaryAction {

    private static final ILogger logger = Logger.getLogger(REAModifyAttributeSet.class);
    
    /**
     * Identifies the attribute set through its object reference and attribute set type ID; it is
     * resolved again against whatever snapshot execute or rollback receives, rather than held as a
     * live object.
     */
    private IRepositoryAttributeSetReference asToBeModifiedReference; 
    private IRepositoryPropertySetSample newValues;

    /**
     * Values from before the first execute; null until execute captures them and set back to null
     * by rollback, which is what lets the next execute capture fresh values.
     */
    private IRepositoryPropertySetSample oldValues;

    /**
     * IDs of files this action has marked permanent, kept so that rollback or a failed load marks
     * exactly those back as temporary; the file ID hasher decides which IDs count as the same
     * entry.
     */
    private ISetRW_<IRepositoryFileID> loadedRepositoryFileIDs = new HashSet_(IRepositoryFileID.IS_EQUAL_FILE_ID_HASHER);
    
    public REAModifyAttributeSet(IRepositoryAttributeSetReference asToBeModified, IRepositoryPropertySetSample newValues) {
        this.asToBeModifiedReference = asToBeModified;
        this.newValues = newValues;
    }

    public void execute(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
        
        assert this.newValues != null;

        IRepositoryObjectReference objectReference = this.asToBeModifiedReference.getObjectReference();
        IRepositoryObjectTypeID objectTypeID = objectReference.getObjectTypeID();
        IRepositoryPropertySetSample objectID = objectReference.getObjectID();


        IRepositoryAttributeSetTypeID asTypeID = this.asToBeModifiedReference.getAttributeSetTypeID();

        IRepositoryAttributeSet asToBeModified = RepositoryReferences.getAttributeSetFromReference(this.asToBeModifiedReference, snapshot);
        IRepositoryAttributeSetType asType = asToBeModified.getAttributeSetType();

        
        // A type whose conflict type is IS_CONSTANT can't be changed at all, so the action fails
        // here before validation, file marking or any snapshot write.
        if (asType.getConflictType().equals(RepositoryAttributeSetTypeConflictType.IS_CONSTANT))
            throw new EXAttributeSetTypeNotModifiable(asTypeID, objectTypeID, objectID);
        
        // The new values are checked against the attribute set type for this object type before
        // anything is written.
        RepositorySamples.checkIfIsOfType(this.newValues, asType, objectTypeID);
        
        // The parent object scopes the uniqueness check below; when the object has no parent
        // attribute set, parentObject stays null and the loop checks nothing.
        IRepositoryAttributeSet parentAS = asToBeModified.getObject().getParentAttributeSet();
        IRepositoryObject parentObject = parentAS == null ? null : parentAS.getObject();
        
        for (IIterator_<? extends IRepositoryPropertyType> iteratorPType = asType.getPropertyTypes().iterator(); iteratorPType.hasNext();) {
            IRepositoryPropertyType propertyType = iteratorPType.next();
            
            // Only property types whose ID type marks them as an ID are checked, and only under a
            // parent; the value from newValues is checked against existing objects under the same
            // parent, with this object's reference passed along.
            if(!propertyType.getIDType().isNotAnID() && parentObject != null) {
                IRepositoryPropertyTypeID propertyTypeID = propertyType.getRepositoryPropertyTypeID();
                IRepositoryPropertySample propertyToCheck = this.newValues.getPropertySample(propertyTypeID);
                
                UniquePropertyChecker.checkForExistingObjectsWithProperty(propertyToCheck, propertyType, objectReference, parentObject, snapshot);
            }
        }
        
        // Captured only while null, so executing again without a rollback in between keeps the
        // values from before the first execute; it must happen before modifyAttributeSet
        // overwrites them.
        if(this.oldValues == null) this.oldValues = asToBeModified.sample();

        // Files are marked before the snapshot is changed; if marking fails, loadFiles reverts its
        // own marks and the exception leaves the attribute set unchanged.
        loadFiles(asType, snapshot);
        
        snapshot.modifyAttributeSet(asToBeModified, this.newValues);        

        // ID locks are gathered first, then the attribute set lock; only the second call sits in
        // the try, and an EXNotReproducibleSnapshot there triggers rollback, which restores
        // oldValues and unmarks files, before it is rethrown.
        List<AbstractRepositoryLockSample> locks = new ArrayList<AbstractRepositoryLockSample>();
        locks.addAll(Arrays.asList(LockHelper.lockAllIDs(asToBeModified)));
        try {
            locks.addAll(Arrays.asList(LockHelper.lockAttributeSet(asToBeModified)));
            setLocks(locks.toArray(new AbstractRepositoryLockSample[locks.size()]));

        } catch (final EXNotReproducibleSnapshot e) {
            logger.error(e);
            rollback(snapshot);
            throw e;
        }
    }

    /**
     * Requires a preceding execute, since oldValues must be set; writes the captured sample back,
     * clears oldValues so a later execute captures again, then marks every file recorded by
     * execute as temporary again.
     */
    public void rollback(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied, EXTransactionExecution {

        assert this.asToBeModifiedReference != null;
        assert this.oldValues != null;

        IRepositoryAttributeSet asToBeModified = RepositoryReferences.getAttributeSetFromReference(this.asToBeModifiedReference, snapshot);

        snapshot.modifyAttributeSet(asToBeModified, this.oldValues);        
        this.oldValues = null;
        
        unloadFiles(snapshot);
    }
    
    /**
     * Walks only the property type IDs present in newValues and looks each one up in the attribute
     * set type; for file data types the value is turned into a file ID and marked permanent, and a
     * null file ID is skipped. On a RuntimeException, the IDs already marked by this action are
     * reverted through unloadFiles and the exception is rethrown, so no partial marks remain.
     */
    private void loadFiles(IRepositoryAttributeSetType asType, IRepositorySnapshotRW snapshot) {
        // load new files
        IIterator_<IRepositoryPropertyTypeID> i = this.newValues.getPropertyTypeIDs().iterator();
        while (i.hasNext()) {
            IRepositoryPropertyTypeID repositoryPropertyTypeID = i.next();
            IRepositoryPropertyType repositoryPropertyType = asType.getPropertyType(repositoryPropertyTypeID);
            IRepositoryDataType repositoryDataType = repositoryPropertyType.getDataType();
            
            if (repositoryDataType instanceof IRepositoryDataTypeFile) {
                IRepositoryDataTypeFile repositoryDataTypeFile = (IRepositoryDataTypeFile)repositoryDataType;
                IRepositoryPropertySample repositoryPropertySample = this.newValues.getPropertySample(repositoryPropertyTypeID);
                IRepositoryData data = repositoryPropertySample.getValue();
                IRepositoryFileID repositoryFileID = repositoryDataTypeFile.dataToFileID(data);
                if (repositoryFileID != null) {
                    IRepositoryFileArchiveRW repositoryFileArchive = snapshot.getRepositoryWorkspace().getFileArchiveRW();
                    try {
                        repositoryFileArchive.markFileAsBeingPermanent(repositoryFileID);
                        // Recorded only after marking succeeds, so unloadFiles never reverts an ID
                        // whose marking failed.
                        this.loadedRepositoryFileIDs.add(repositoryFileID);
                    } catch (RuntimeException e) {
                        logger.error(e);
                        
                        unloadFiles(snapshot);

                        throw e;
                    }
                }
            }
        }
    }

    
    /**
     * Marks each recorded ID temporary and removes it through the iterator, leaving the set empty,
     * so a second call does nothing.
     */
    private void unloadFiles(IRepositorySnapshotRW snapshot) {
        IIteratorRW_<IRepositoryFileID> i = this.loadedRepositoryFileIDs.iterator();
        while (i.hasNext()) {
            IRepositoryFileID repositoryFileID = i.next();
            IRepositoryFileArchiveRW repositoryFileArchive = snapshot.getRepositoryWorkspace().getFileArchiveRW();
            repositoryFileArchive.markFileAsBeingTemporary(repositoryFileID);
            i.remove();
        }
    }
    
    

    public String getName() {
        return "Modify Attribute Set Action"; //$NON-NLS-1$
    }

    /**
     * The clone shares the reference and newValues but starts with no captured values and its own
     * empty file ID set, so executing or rolling back one copy never changes the other's state.
     */
    public Object clone() throws CloneNotSupportedException {
        REAModifyAttributeSet clone = (REAModifyAttributeSet) super.clone();
        clone.asToBeModifiedReference = this.asToBeModifiedReference;
        clone.newValues = this.newValues;
        clone.oldValues = null;
        clone.loadedRepositoryFileIDs = new HashSet_(IRepositoryFileID.IS_EQUAL_FILE_ID_HASHER);
        
        return clone;
    }

}
