/*
 * Carries, as a transaction-execution exception, two relation type IDs, along with the property
 * type, object type and two object-ID samples that locate where they were compared. The
 * constructor stores all six values, getters expose the two relation type IDs and the two type
 * IDs, and getCompareProperties pairs all six with the hasher for their type. Level, category and
 * the unspecified related type come from EXTransactionExecution.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

import java.util.ArrayList;
import java.util.List;

public class EXOccurrenceRelationTypeIDsDiffer extends EXTransactionExecution {
	
	private final IRepositoryRelationTypeID propertyOccurringRCTypeRelationTypeID;
	private final IRepositoryRelationTypeID occurrenceRelationRelationtypeID;
	private final IRepositoryPropertyTypeID propertyTypeID;
	private final IRepositoryObjectTypeID objectTypeID;
	/**
	 * This sample and the next are read only by getCompareProperties within this class.
	 */
	private final IRepositoryPropertySetSample occurrenceRelationOccContainingObjectID;
	private final IRepositoryPropertySetSample propertyRelatedObjectID;

	/**
	 * Parameters come in same-typed pairs: the occurrence relation's relation type ID precedes the
	 * property-occurring one, and the containing-object sample precedes the property's
	 * related-object sample; swapping either pair still compiles and files each value under the
	 * other field.
	 */
	public EXOccurrenceRelationTypeIDsDiffer(IRepositoryRelationTypeID occurrenceRelationRelationtypeID, IRepositoryRelationTypeID propertyOccurringRCTypeRelationTypeID, IRepositoryPropertyTypeID propertyTypeID, IRepositoryObjectTypeID objectTypeID, IRepositoryPropertySetSample occurrenceRelationOccContainingObjectID, IRepositoryPropertySetSample propertyRelatedObjectID) {
		this.occurrenceRelationRelationtypeID = occurrenceRelationRelationtypeID;
		this.propertyOccurringRCTypeRelationTypeID = propertyOccurringRCTypeRelationTypeID;
		this.propertyTypeID = propertyTypeID;
		this.objectTypeID = objectTypeID;
		this.occurrenceRelationOccContainingObjectID = occurrenceRelationOccContainingObjectID;
		this.propertyRelatedObjectID = propertyRelatedObjectID;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryRelationTypeID getPropertyOccurringRCTypeRelationTypeID() {
		return this.propertyOccurringRCTypeRelationTypeID;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryRelationTypeID getOccurrenceRelationRelationTypeID() {
		return this.occurrenceRelationRelationtypeID;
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
		// Every one of the six fields goes into the list, in an order different from the
		// constructor's; the two relation type IDs share one hasher and the two object-ID samples
		// share the set hasher. The list is fresh on each call.
		final List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryRelationTypeID>(this.propertyOccurringRCTypeRelationTypeID, IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryRelationTypeID>(this.occurrenceRelationRelationtypeID, IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectTypeID>(this.objectTypeID, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertyTypeID>(this.propertyTypeID, IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertySetSample>(this.propertyRelatedObjectID, IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertySetSample>(this.occurrenceRelationOccContainingObjectID, IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER));
		return compareProperties;
	}

}
