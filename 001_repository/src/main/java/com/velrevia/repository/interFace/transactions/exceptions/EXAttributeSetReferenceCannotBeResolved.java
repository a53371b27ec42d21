package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

import java.util.ArrayList;
import java.util.List;

/**
 * Raised when an attribute set of type asTypeID cannot be resolved on the object given by
 * objectTypeID and objectID.
 */
public class EXAttributeSetReferenceCannotBeResolved extends EXTransactionExecution{
	
	private final IRepositoryAttributeSetTypeID asTypeID;
	private final IRepositoryObjectTypeID objectTypeID;
	private final IRepositoryPropertySetSample objectID;
	
	
	/**
	 * Arguments are stored as given; none of them is checked for null here.
	 */
	public EXAttributeSetReferenceCannotBeResolved(IRepositoryAttributeSetTypeID asTypeID, IRepositoryObjectTypeID objectTypeID, IRepositoryPropertySetSample objectID){
		this.asTypeID = asTypeID;
		this.objectTypeID = objectTypeID;
		this.objectID = objectID;
	}

	/**
	 * Get  the attribute set type ID that cannot be resolved.
	 * @return the attribute set type ID.
	 */
	public IRepositoryAttributeSetTypeID getAsTypeID(){
		return asTypeID;
	}
	
	/**
	 * Get  the object ID of the object that should contain the attribute set.
	 * @return the object ID of the object.
	 */
	public IRepositoryPropertySetSample getObjectID(){
		return objectID;
	}
	
	/**
	 * Get  the object type ID of the object that should contain the attribute set.
	 * @return the object type ID of the object.
	 */
	public IRepositoryObjectTypeID getObjectTypeID(){
		return objectTypeID;
	}

	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// All three fields take part in comparison, each with the hasher for its type. The object
		// is matched by an equal property set rather than by identity.
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryAttributeSetTypeID>(asTypeID, IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectTypeID>(objectTypeID, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertySetSample>(objectID, IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER));
		return compareProperties;
	}
}
