package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

import java.util.ArrayList;
import java.util.List;

/**
 * Exception that is thrown if an attempt is made to instantiate a relation with a relation type that defines at least one relation contribution type with an abstract role.
 */
public class EXCrossLinkRelationNotInstanciable extends EXTransactionExecution{

	/**
	 * The ID of the relation type that defines at least one relation contribution type with an abstract role and should thus not be instantiable.  
	 */
	private final IRepositoryRelationTypeID relationTypeID;

	/**
	 * The ID is stored as given. No check is made here that the type really defines an abstract
	 * role.
	 */
	public EXCrossLinkRelationNotInstanciable(IRepositoryRelationTypeID relationTypeID) {
		this.relationTypeID = relationTypeID;
	}


	/**
	 * Get the ID of the relation type that defines at least one relation contribution type with an abstract role and therefore should not be instantiable.
	 *
	 * @return the ID of the relation type that cannot be instantiated.
	 */
	public IRepositoryRelationTypeID getRelationTypeID() {
		return relationTypeID;
	}

	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// The relation type ID alone distinguishes instances.
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryRelationTypeID>(relationTypeID,  IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER));
		return compareProperties;
	}
}
