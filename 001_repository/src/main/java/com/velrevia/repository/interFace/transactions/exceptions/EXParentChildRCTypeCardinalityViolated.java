/*
 * Reports a cardinality violation for a parent-child relation type on the parent side, holding the
 * relation type ID, the violated cardinality (kept by the superclass) and a reference to the
 * parent object. It fills in the superclass's abstract getters: the role is always the parent role
 * constant, the object ID is read from the parent reference, and the relation type ID is the
 * stored one. As an IEXRepositoryObjectRelated it also returns the parent reference as its object
 * reference and names that interface as its related type.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryObjectRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseParentChildRepositoryRelationTypeDeclaration;

import java.util.ArrayList;
import java.util.List;

public class EXParentChildRCTypeCardinalityViolated extends EXRelationContributionTypeCardinalityViolated implements IEXRepositoryObjectRelated {
	
	private final IRepositoryObjectReference parentObjectReference;
	private final IRepositoryRelationTypeID relationTypeID;

	public EXParentChildRCTypeCardinalityViolated(final IRepositoryRelationTypeID relationTypeID, final RepositoryRelationContributionTypeCardinality rcTypeCardinality, final IRepositoryObjectReference parentObjectReference) {
		super(rcTypeCardinality);
		this.relationTypeID = relationTypeID;
		this.parentObjectReference = parentObjectReference;
	}

	@Override
	//CLASSIFICATION: getter does not change state

	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		// Overrides the unspecified related type from EXTransactionExecution, so this exception
		// reports itself as object-related.
		return IEXRepositoryObjectRelated.class;
	}

	@Override
	//CLASSIFICATION: getter does not change state

	public IRepositoryObjectReference getObjectReference() {
		return this.parentObjectReference;
	}

	@Override
	//CLASSIFICATION: getter does not change state

	public IRepositoryRelationContributionRoleID getRoleID() {
		// Fixed to the parent role constant, independent of the constructor arguments.
		return BaseParentChildRepositoryRelationTypeDeclaration.RelationContributionTypes.ROLE_PARENT;
	}

	@Override
	//CLASSIFICATION: getter does not change state

	public IRepositoryRelationTypeID getRelationTypeID() {
		return this.relationTypeID;
	}

	@Override
	//CLASSIFICATION: getter does not change state

	public IRepositoryPropertySetSample getObjectID() {
		// Read through the reference on each call rather than stored, so a null parent reference
		// makes this throw NullPointerException.
		return this.parentObjectReference.getObjectID();
	}

	@Override
	//CLASSIFICATION: getter does not change state

	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// Only the relation type ID and the parent reference enter the list, each with the hasher
		// of its own type; the cardinality held by the superclass is not added here.
		final List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryRelationTypeID>(this.relationTypeID, IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectReference>(this.parentObjectReference, IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER));
		return compareProperties;
	}
}
