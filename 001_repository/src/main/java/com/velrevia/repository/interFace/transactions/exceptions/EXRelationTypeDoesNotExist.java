/*
 * Transaction-execution exception carrying the relation type ID reported as not existing, stored
 * for its getter and for getCompareProperties, which returns a fresh one-element list pairing it
 * with the relation-type-ID hasher.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

import java.util.ArrayList;
import java.util.List;

public class EXRelationTypeDoesNotExist extends EXTransactionExecution {

	/**
	 * Unlike the fields of the other exceptions here, this one is package-private and not final,
	 * so same-package code can reassign it after construction.
	 */
	IRepositoryRelationTypeID relationTypeID;
	
	public EXRelationTypeDoesNotExist(IRepositoryRelationTypeID relationTypeID) {
		this.relationTypeID = relationTypeID;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryRelationTypeID getRelationTypeID() {
		return this.relationTypeID;
	}

	@Override
	//CLASSIFICATION: getter does not change state

	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		final List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryRelationTypeID>(this.relationTypeID, IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER));
		return compareProperties;
	}

}
