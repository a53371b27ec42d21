/*
 * Builds the concrete elementary repository actions behind the factory interface. Each method
 * returns a new instance of one matching action class and hands its arguments to that constructor
 * unchanged. Nothing is checked or resolved here; the move action, for example, resolves its
 * references and checks the parent type only when it is executed against a snapshot.
 */
package com.velrevia.repository.implementation.transactions.actions;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSetReference;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.transactions.AbstractRepositoryAction;
import com.velrevia.repository.interFace.transactions.IRepositoryElementaryActionFactory;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.OccurrenceRelationContribution;

import java.util.Map;

public class RepositoryElementaryActionFactory implements IRepositoryElementaryActionFactory {

	@Override
	public AbstractRepositoryAction createCreateObjectAction(final IRepositoryObjectReference parentObjectReference, final IRepositoryObjectSample objectToCreateSample) {
		// A new action is created on every call, so callers never receive an instance that was
		// handed out before.
		return new REACreateObject(parentObjectReference, objectToCreateSample);
	}

	@Override
	public AbstractRepositoryAction createDeleteObjectAction(final IRepositoryObjectReference objectToDelete) {
		return new READeleteObject(objectToDelete);
	}

	@Override
	public AbstractRepositoryAction createModifyObjectTypeCategoryAction(final IRepositoryObjectReference objectToBeModified, final IRepositoryObjectTypeCategoryID newCategory) {
		return new REAModifyObjectTypeCategory(objectToBeModified, newCategory);
	}

	@Override
	public AbstractRepositoryAction createModifyAttributeSetAction(final IRepositoryAttributeSetReference asToBeModified, final IRepositoryPropertySetSample newValues) {
		return new REAModifyAttributeSet(asToBeModified, newValues);
	}

	@Override
	public AbstractRepositoryAction createCreateRelationAction(final ICrossLinkRepositoryRelationSample relationToCreate) {
		// Plain relation creation and deletion map to the cross-link action classes; occurrence
		// relations go through createModifyOccurrenceAction instead.
		return new REACreateCrossLinkRelation(relationToCreate);
	}

	@Override
	public AbstractRepositoryAction createDeleteRelationAction(final ICrossLinkRepositoryRelationReference relationToDelete) {
		return new READeleteCrossLinkRelation(relationToDelete);
	}

	@Override
	public AbstractRepositoryAction createModifyOccurrenceAction(final OccurrenceRelationContribution occRelationContribution, final ICollection_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete,
			final ICollection_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToCreate) {
		// Deletions and creations for one occurrence relation contribution are passed together
		// into a single action.
		return new REAModifyOccurrences(occRelationContribution, occurrenceRelationsToDelete, occurrenceRelationsToCreate);
	}

	@Override
	public AbstractRepositoryAction createModifyAuthorizationAction(final Map<Object, Object> parameters) {
		// The parameter map is passed through as is; this factory does not read any of its keys or
		// values.
		return new REAModifyAuthorization(parameters);
	}

	@Override
	public AbstractRepositoryAction createMoveObjectAction(IRepositoryObjectReference objectToMove, IRepositoryObjectReference newParent) {
		// Both arguments stay references; an unfit parent surfaces as a runtime exception when the
		// action executes, not when it is built here.
		return new REAMoveObject(objectToMove, newParent);
	}
}
