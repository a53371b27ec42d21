/*
 * Identifies an occurrence relation by relation type ID, the sample of the object containing the
 * occurrence, and an occurrence ID string. The occurring object is not part of this reference. A
 * hasher treats two references as equal when all three parts match, and it hashes them from those
 * same parts.
 */
package com.velrevia.repository.interFace.data.relation;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.IRepositorySample;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

public interface IOccurrenceRepositoryRelationReference extends IRepositorySample {

	IRepositoryRelationTypeID getRelationTypeID();
	
	IRepositoryPropertySetSample getObjectIDofOccurrenceContainingObject();
	/**
	 * The hasher calls equals and hashCode on this value directly, so it must not be null.
	 */
	String getOccurrenceID();
	
	IHasher_<IOccurrenceRepositoryRelationReference> REPRESENTS_EQUAL_RELATIONS_HASHER = new IHasher_<IOccurrenceRepositoryRelationReference>() {

		@Override
		public boolean isEqual(final IOccurrenceRepositoryRelationReference iRepositoryRelationSample1, final IOccurrenceRepositoryRelationReference iRepositoryRelationSample2) {
			
			// The type ID check runs first. The sample and string comparisons run only when the
			// types match.
			final IHasher_<IRepositoryRelationTypeID> relationTypeIDHasher = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER;
			if(!relationTypeIDHasher.isEqual(iRepositoryRelationSample1.getRelationTypeID(), iRepositoryRelationSample2.getRelationTypeID())) {
				return false;
			}
			
			final IHasher_<IRepositoryPropertySetSample> attributeSetSampleHasher = IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER;
			
			final IRepositoryPropertySetSample idOfOccurenceContainingObjectAsSample1 = iRepositoryRelationSample1.getObjectIDofOccurrenceContainingObject();
			final IRepositoryPropertySetSample idOfOccurenceContainingObjectAsSample2 = iRepositoryRelationSample2.getObjectIDofOccurrenceContainingObject();
			if(!attributeSetSampleHasher.isEqual(idOfOccurenceContainingObjectAsSample1, idOfOccurenceContainingObjectAsSample2)) {
				return false;
			}

			final String occurenceID1 = iRepositoryRelationSample1.getOccurrenceID();
			final String occurenceID2 = iRepositoryRelationSample2.getOccurrenceID();
			// Compares occurrence IDs case-sensitively with String.equals. A null ID on the first
			// reference raises NullPointerException.
			if(!occurenceID1.equals(occurenceID2)) {
				return false;
			}
			
			return true;
		}

		@Override
		public int getHashCode(final IOccurrenceRepositoryRelationReference iRepositoryRelationSample) {
			int hash = 0;
			
			final IRepositoryRelationTypeID relationTypeID = iRepositoryRelationSample.getRelationTypeID();
			// Starts from the type ID hash and XORs in the sample hash and the occurrence ID hash.
			// References that are equal under isEqual therefore get the same value.
			hash = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.getHashCode(relationTypeID);
			
			final IRepositoryPropertySetSample idOfOccurenceContainingObjectAsSample = iRepositoryRelationSample.getObjectIDofOccurrenceContainingObject();
			hash ^= IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(idOfOccurenceContainingObjectAsSample);

			final String occurenceID = iRepositoryRelationSample.getOccurrenceID();
			hash ^= occurenceID.hashCode();
			
			return hash;
		}
	};
}
