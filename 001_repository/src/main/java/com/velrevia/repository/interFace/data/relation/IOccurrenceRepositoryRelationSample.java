/*
 * Identifies an occurrence relation by value. The parts are the relation type ID, samples of both
 * the occurring object and the object containing the occurrence, and an occurrence ID string. Its
 * hasher counts two samples as the same relation only when all four parts match. It builds the
 * hash code from the same four parts, so equal samples get equal hash codes.
 */
package com.velrevia.repository.interFace.data.relation;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.IRepositorySample;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

public interface IOccurrenceRepositoryRelationSample extends IRepositorySample {

	IRepositoryRelationTypeID getRelationTypeID();
	
	/**
	 * Unlike IOccurrenceRepositoryRelationReference, this adds the occurring object's sample, so
	 * the sample pins down both objects of the relation.
	 */
	IRepositoryPropertySetSample getObjectIDofOccuringObject();
	IRepositoryPropertySetSample getObjectIDofOccurrenceContainingObject();
	String getOccurrenceID();
	
	IHasher_<IOccurrenceRepositoryRelationSample> REPRESENTS_EQUAL_RELATIONS_HASHER = new IHasher_<IOccurrenceRepositoryRelationSample>() {

		@Override
		public boolean isEqual(final IOccurrenceRepositoryRelationSample iRepositoryRelationSample1, final IOccurrenceRepositoryRelationSample iRepositoryRelationSample2) {
			
			final IHasher_<IRepositoryRelationTypeID> relationTypeIDHasher = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER;
			if(!relationTypeIDHasher.isEqual(iRepositoryRelationSample1.getRelationTypeID(), iRepositoryRelationSample2.getRelationTypeID())) {
				return false;
			}
			
			// One property-set sample hasher serves both object comparisons below.
			final IHasher_<IRepositoryPropertySetSample> attributeSetSampleHasher = IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER;
			
			final IRepositoryPropertySetSample idOfOccuringObjectAsSample1 = iRepositoryRelationSample1.getObjectIDofOccuringObject();
			final IRepositoryPropertySetSample idOfOccuringObjectAsSample2 = iRepositoryRelationSample2.getObjectIDofOccuringObject();
			// The occurring object is compared before the containing object, and either mismatch
			// returns false at once.
			if(!attributeSetSampleHasher.isEqual(idOfOccuringObjectAsSample1, idOfOccuringObjectAsSample2)) {
				return false;
			}

			final IRepositoryPropertySetSample idOfOccurenceContainingObjectAsSample1 = iRepositoryRelationSample1.getObjectIDofOccurrenceContainingObject();
			final IRepositoryPropertySetSample idOfOccurenceContainingObjectAsSample2 = iRepositoryRelationSample2.getObjectIDofOccurrenceContainingObject();
			if(!attributeSetSampleHasher.isEqual(idOfOccurenceContainingObjectAsSample1, idOfOccurenceContainingObjectAsSample2)) {
				return false;
			}

			final String occurenceID1 = iRepositoryRelationSample1.getOccurrenceID();
			final String occurenceID2 = iRepositoryRelationSample2.getOccurrenceID();
			// Uses case-sensitive String.equals, so the first sample's occurrence ID must be
			// non-null.
			if(!occurenceID1.equals(occurenceID2)) {
				return false;
			}
			
			return true;
		}

		@Override
		public int getHashCode(final IOccurrenceRepositoryRelationSample iRepositoryRelationSample) {
			int hash = 0;
			
			final IRepositoryRelationTypeID relationTypeID = iRepositoryRelationSample.getRelationTypeID();
			// The type ID hash replaces the starting 0. Both object sample hashes and the
			// occurrence ID hash are then XORed in, one term for each part that isEqual compares.
			hash = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.getHashCode(relationTypeID);
			
			final IRepositoryPropertySetSample idOfOccuringObjectAsSample = iRepositoryRelationSample.getObjectIDofOccuringObject();
			hash ^= IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(idOfOccuringObjectAsSample);
			
			final IRepositoryPropertySetSample idOfOccurenceContainingObjectAsSample = iRepositoryRelationSample.getObjectIDofOccurrenceContainingObject();
			hash ^= IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(idOfOccurenceContainingObjectAsSample);

			final String occurenceID = iRepositoryRelationSample.getOccurrenceID();
			hash ^= occurenceID.hashCode();
			
			return hash;
		}
	};
}
