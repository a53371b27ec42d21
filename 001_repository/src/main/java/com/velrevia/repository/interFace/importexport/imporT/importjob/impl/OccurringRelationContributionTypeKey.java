/*
 * Key for an ImportedObject's occurring contribution map: an object type ID paired with a property
 * type ID. Both equals and hashCode go through the IDs' hashers rather than the IDs' own methods,
 * so two keys built from different but equal ID instances find the same map entry.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

class OccurringRelationContributionTypeKey {
	
	private final IRepositoryObjectTypeID objectTypeID;
	private final IRepositoryPropertyTypeID propertyTypeID;
	
	public OccurringRelationContributionTypeKey(final IRepositoryObjectTypeID objectTypeID, final IRepositoryPropertyTypeID propertyTypeID) {
		this.objectTypeID = objectTypeID;
		this.propertyTypeID = propertyTypeID;
	}

	@Override
	public boolean equals(final Object obj) {
		// A null argument or any other class fails the instanceof test and gives false.
		if (obj instanceof OccurringRelationContributionTypeKey) {
			if (IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(this.objectTypeID, ((OccurringRelationContributionTypeKey)obj).objectTypeID) &&
					IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER.isEqual(this.propertyTypeID, ((OccurringRelationContributionTypeKey)obj).propertyTypeID)) {
					
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		// XOR of the two hashes; when both hashes are equal, say 7 and 7, the result is 0, so such
		// keys share a bucket and equals tells them apart.
		return IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.getHashCode(this.objectTypeID) ^ IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER.getHashCode(this.propertyTypeID);
	}
}
