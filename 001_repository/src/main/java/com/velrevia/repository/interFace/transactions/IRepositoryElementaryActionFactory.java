/*
 * Creates the elementary actions, one method per kind of change: creating, deleting, retyping or
 * moving objects; changing attribute sets; creating and deleting cross-link relations; changing
 * occurrences; and changing authorization. Every method returns an AbstractRepositoryAction, the
 * type that IRepositoryTransactionContext.appendAction and
 * IRepositoryTransactionManager.executeAsTransaction accept. Both the context and the manager
 * expose a factory of this type.
 */
package com.velrevia.repository.interFace.transactions;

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
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.OccurrenceRelationContribution;

import java.util.Map;

public interface IRepositoryElementaryActionFactory {
	/**
	 * Takes the reference the created object is known by, together with the sample describing its
	 * content.
	 */
	AbstractRepositoryAction createCreateObjectAction(IRepositoryObjectReference createdObjectReference,
			IRepositoryObjectSample objectSample);

	AbstractRepositoryAction createDeleteObjectAction(IRepositoryObjectReference deletedObjectReference);

	AbstractRepositoryAction createModifyObjectTypeCategoryAction(IRepositoryObjectReference objectReference,
			IRepositoryObjectTypeCategoryID newObjectTypeCategory);

	AbstractRepositoryAction createModifyAttributeSetAction(IRepositoryAttributeSetReference attributeSetReference,
			IRepositoryPropertySetSample newPropertySetSample);

	
	/**
	 * Creation takes a cross-link relation sample, whereas deletion below takes a cross-link
	 * relation reference.
	 */
	AbstractRepositoryAction createCreateRelationAction(
			ICrossLinkRepositoryRelationSample createdRelationReference);

	AbstractRepositoryAction createDeleteRelationAction(
			ICrossLinkRepositoryRelationReference deletedRelationReference);
	
	/**
	 * For one occurrence relation contribution, puts a collection of relation references to delete
	 * and a collection of relation samples to create into a single action.
	 */
	public AbstractRepositoryAction createModifyOccurrenceAction(final OccurrenceRelationContribution relationContribution, final ICollection_<IOccurrenceRepositoryRelationReference> deletedRelationReferences, final ICollection_<IOccurrenceRepositoryRelationSample> createdRelationSamples);

	/**
	 * The map is untyped, so the signature does not constrain what its keys and values are.
	 */
	public AbstractRepositoryAction createModifyAuthorizationAction(final Map<Object, Object> newIdentityAuthenticationToObjectID2AccessModeMap);

	/**
	 * Takes the object to move and the reference of its new parent object.
	 */
	public AbstractRepositoryAction createMoveObjectAction(IRepositoryObjectReference objectReference, IRepositoryObjectReference newParentObjectReference);
}
