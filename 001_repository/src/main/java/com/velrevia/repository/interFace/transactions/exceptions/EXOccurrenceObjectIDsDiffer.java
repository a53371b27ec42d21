/*
 * Carries, as a transaction-execution exception, two property set samples that both stand for an
 * object ID, together with the property type and object type they were checked under. The
 * constructor stores the four values, the getters hand them back, and getCompareProperties pairs
 * each of them with the hasher for its type. From EXTransactionExecution it reports level
 * EXCEPTION, category TRANSACTION_EXECUTION and an unspecified related type.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

import java.util.ArrayList;
import java.util.List;

public class EXOccurrenceObjectIDsDiffer extends EXTransactionExecution {
	
	private final IRepositoryPropertySetSample propertyRelatedObjectID;
	private final IRepositoryPropertySetSample occurrenceRelationOccContainingObjectID;
	private final IRepositoryPropertyTypeID propertyTypeID;
	private final IRepositoryObjectTypeID objectTypeID;

	/**
	 * The occurrence relation's ID comes first and the property's ID second, the reverse of the
	 * field order; both have the same type, so swapped arguments still compile and are stored
	 * under each other's names.
	 */
	public EXOccurrenceObjectIDsDiffer(
			IRepositoryPropertySetSample occurrenceRelationOccContainingObjectID, 
			IRepositoryPropertySetSample propertyRelatedObjectID, 
			IRepositoryPropertyTypeID propertyTypeID, 
			IRepositoryObjectTypeID objectTypeID) {
		this.occurrenceRelationOccContainingObjectID = occurrenceRelationOccContainingObjectID;
		this.propertyRelatedObjectID = propertyRelatedObjectID;
		this.propertyTypeID = propertyTypeID;
		this.objectTypeID = objectTypeID;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryPropertySetSample getPropertyRelatedObjectID() {
		return this.propertyRelatedObjectID;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryPropertySetSample getOccurrenceRelationOccContainingObjectID() {
		return this.occurrenceRelationOccContainingObjectID;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryObjectTypeID getObjectTypeID() {
		return this.objectTypeID;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryPropertyTypeID getPropertyTypeID() {
		return this.propertyTypeID;
	}

	@Override
	//CLASSIFICATION: getter does not change state

	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// A new list is built on each call, so changing it never touches the fields; the two ID
		// samples share one set hasher while each type ID uses its own.
		final List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertySetSample>(this.propertyRelatedObjectID, IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertySetSample>(this.occurrenceRelationOccContainingObjectID, IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectTypeID>(this.objectTypeID, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertyTypeID>(this.propertyTypeID, IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER));
		return compareProperties;
	}

}
