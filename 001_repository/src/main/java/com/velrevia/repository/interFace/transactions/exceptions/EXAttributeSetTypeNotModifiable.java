/*
 * Carries the three identifiers given to its constructor: an attribute set type ID, an object type
 * ID and a property set sample standing for the object. They are kept in final fields, read back
 * through the getters and passed to the base class through getCompareProperties, where each is
 * paired with a hasher constant.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

import java.util.ArrayList;
import java.util.List;

public class EXAttributeSetTypeNotModifiable extends EXTransactionExecution{

	private final IRepositoryAttributeSetTypeID asTypeID;
	private final IRepositoryObjectTypeID objectTypeID;
	private final IRepositoryPropertySetSample objectID;
	
	
	/**
	 * Stores the arguments as given, with no checks, so null values are kept and later returned by
	 * the getters.
	 */
	public EXAttributeSetTypeNotModifiable(IRepositoryAttributeSetTypeID asTypeID, IRepositoryObjectTypeID objectTypeID, IRepositoryPropertySetSample objectID){
		this.asTypeID = asTypeID;
		this.objectTypeID = objectTypeID;
		this.objectID = objectID;
	}

	public IRepositoryAttributeSetTypeID getAttributeSetTypeID(){
		return asTypeID;
	}

	public IRepositoryPropertySetSample getObjectID(){
		return objectID;
	}

	public IRepositoryObjectTypeID getObjectTypeID(){
		return objectTypeID;
	}

	/**
	 * Lists the same three fields the getters expose, in the order attribute set type, object
	 * type, object, each with the hasher named for its own kind of ID or sample.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryAttributeSetTypeID>(asTypeID, IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectTypeID>(objectTypeID, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertySetSample>(objectID, IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER));
		return compareProperties;
	}
}
