/*
 * Deletes one non-root object that has no children and takes part in no cross-link relation, as a
 * reversible transaction step. execute resolves the object and refuses the root. It then scans
 * each attribute set for children of every allowed child type and for relation contributions of
 * every listed contribution type. If none is found, it locks the object with its parent, keeps a
 * sample and deletes it. rollback recreates that sample under the parent, found again through the
 * recorded parent reference, so it depends on execute having got that far.
 */
package com.velrevia.repository.implementation.transactions.actions;

import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.implementation.transactions.AbstractElementaryAction;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.relationcontribution.IRepositoryIterator_ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.transactions.exceptions.EXCannotDeleteObjectPartOfRelation;
import com.velrevia.repository.interFace.transactions.exceptions.EXCannotDeleteObjectWithChildren;
import com.velrevia.repository.interFace.transactions.exceptions.EXCannotDeleteRootObject;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;

public class READeleteObject extends AbstractElementaryAction {

	private IRepositoryObjectReference objectToDeleteReference;
	/**
	 * Set by execute from the object owning the parent attribute set; rollback uses its type ID
	 * and object ID to find the parent again.
	 */
	private IRepositoryObjectReference parentObjectReference;
	/**
	 * Sample of the object taken just before deletion; cleared by rollback.
	 */
	private IRepositoryObjectSample deletedObject;

	public READeleteObject(IRepositoryObjectReference objectToDelete) {
		super();
		this.objectToDeleteReference = objectToDelete;
	}


	@Override
	public void execute(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
		assert this.objectToDeleteReference != null;

		IRepositoryObject objectToDelete = RepositoryReferences.getObjectFromReference(this.objectToDeleteReference, snapshot);
		
		// An object with no parent attribute set is treated as the root, which the else branch
		// refuses.
		IRepositoryAttributeSet parentAS = objectToDelete.getParentAttributeSet();
		
		if (parentAS != null) {
			// objects that still have children or take part in relations must not be deleted
			this.parentObjectReference = new RepositoryObjectReference(parentAS.getObject());
				
			// Each scan stops at the first hit. One child of any allowed type, or one relation
			// contribution of any listed type, is enough to refuse the deletion.
			for	(IIterator_<? extends IRepositoryAttributeSetType> astIter = objectToDelete.getObjectType().getAttributeSetTypes().iterator();
				astIter.hasNext();
				) {
				IRepositoryAttributeSetType attributeSetType = astIter.next();
				
				IRepositoryAttributeSet attributeSet = objectToDelete.getAttributeSet(attributeSetType);
				for (IIterator_<? extends IRepositoryObjectType> possibleChildIter 
						= attributeSetType.getChildObjectTypes().iterator();
					possibleChildIter.hasNext();
					) {
					IRepositoryObjectType possibleChild = possibleChildIter.next();
					IRepositoryIterator_IRepositoryObject childIter = attributeSet.childObjectIterator(possibleChild);
					if (childIter.hasNext()) {
						// The iterator is abandoned before it is exhausted, so it is ended with
						// abortIteration before throwing.
						childIter.abortIteration();
						throw new EXCannotDeleteObjectWithChildren(objectToDelete.sample());
					}
				}
				
				for (IIterator_<? extends ICrossLinkRepositoryRelationContributionType> iteratorRCTypes = attributeSetType.getCrossLinkRelationContributionTypesToConcreteRelationTypes().iterator();
					iteratorRCTypes.hasNext();) {
					ICrossLinkRepositoryRelationContributionType rcType = iteratorRCTypes.next();
					IRepositoryIterator_ICrossLinkRepositoryRelationContribution iteratorRCs = attributeSet.relationContributionIterator(rcType);
					if (iteratorRCs.hasNext()) {
						// Same pattern as the child check: the unfinished iterator is aborted,
						// then the deletion is refused.
						iteratorRCs.abortIteration();
						throw new EXCannotDeleteObjectPartOfRelation(objectToDelete.sample());
					}
				}
			}
		} else   {			
			throw new EXCannotDeleteRootObject();
		}

		// TODO logger.error(e) und rollback
		this.setLocks(LockHelper.lockWholeObjectWithParent(objectToDelete));
		
		// Locking precedes both the sample and the delete, so a lock failure leaves nothing
		// deleted. The sample is taken while the object is still in the snapshot.
		this.deletedObject = objectToDelete.sample();
		snapshot.deleteObject(objectToDelete);
	}

	/**
	 * Looks the parent up by type and object ID and recreates the deleted object beneath it from
	 * its sample. Clearing the sample afterwards makes a repeated rollback fail the assertion.
	 */
	@Override
	public void rollback(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied, EXTransactionExecution {
		assert this.parentObjectReference != null;
		assert this.deletedObject != null;
		
		IRepositoryObjectType parentObjectType = snapshot.getTypeManager().getObjectType(this.parentObjectReference.getObjectTypeID());
		IRepositoryPropertySetSample parentObjectObjectID = this.parentObjectReference.getObjectID();
		
		IRepositoryObject parentObject = snapshot.findRepositoryObject(parentObjectType, parentObjectObjectID);
		
		assert parentObject != null;
		
		snapshot.createObject(parentObject, this.deletedObject);
		this.deletedObject = null;
	}

	@Override
	public String getName() {
		return "Delete Object Action";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		READeleteObject clone = (READeleteObject) super.clone();

		// do not require to clone the values
		clone.objectToDeleteReference = this.objectToDeleteReference;

		return clone;
	}

}
