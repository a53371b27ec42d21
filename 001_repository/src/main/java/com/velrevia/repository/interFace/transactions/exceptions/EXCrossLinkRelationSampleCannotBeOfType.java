package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

import java.util.ArrayList;
import java.util.List;

/**
 * Exception that is thrown if an attempt is made to create a relation of a relation type although the relation sample cannot be of the relation type. 
 */
public class EXCrossLinkRelationSampleCannotBeOfType extends EXTransactionExecution{

	private final ICrossLinkRepositoryRelationSample relationToCreate;
	private final IRepositoryRelationTypeID relationTypeId;

	public EXCrossLinkRelationSampleCannotBeOfType(ICrossLinkRepositoryRelationSample relationToCreate, IRepositoryRelationTypeID relationTypeId) {
		this.relationToCreate = relationToCreate;
		this.relationTypeId = relationTypeId;
	}

	/**
	 * This variant passes a detailed reason to the superclass. The reason is not among the compare
	 * properties, so it has no effect on comparison.
	 */
	public EXCrossLinkRelationSampleCannotBeOfType(ICrossLinkRepositoryRelationSample relationToCreate, IRepositoryRelationTypeID relationTypeId, String detailedReason) {
		super(detailedReason);
		this.relationToCreate = relationToCreate;
		this.relationTypeId = relationTypeId;
	}

	/**
	 * Get the relation sample that cannot be created.
	 *
	 * @return the illegal relation sample.
	 */
	public ICrossLinkRepositoryRelationSample getRelationToCreate(){
		return relationToCreate;
	}

	/**
	 * Get the ID of the illegal relation type used to create a relation.
	 *
	 * @return the illegal ID of the relation type.
	 */
	public IRepositoryRelationTypeID getRelationTypeId(){
		return relationTypeId;
	}

	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// The relation type ID is compared first, then the sample, which matches by the relation
		// it represents.
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryRelationTypeID>(relationTypeId, IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<ICrossLinkRepositoryRelationSample>(relationToCreate, ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER));
		return compareProperties;
	}
}
