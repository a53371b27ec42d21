/*
 * Pairs an occurrence relation contribution type with the ID of the object holding the occurrence.
 * Identity is the relation type ID of the contribution type's related relation type together with
 * the object ID, compared as a property set. HASHER and the overridden equals and hashCode all
 * apply this same rule, so the class works both in IHasher_-based collections and in standard Java
 * ones.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.transactions;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurrenceRepositoryRelationContributionType;

public class OccurrenceRelationContribution {
	/**
	 * Two contributions whose contribution types differ but point to the same related relation
	 * type compare equal here.
	 */
	public static final IHasher_<OccurrenceRelationContribution> HASHER = 
		new IHasher_<OccurrenceRelationContribution>() {
			@Override
			public int getHashCode(final OccurrenceRelationContribution occRC) {
				// The relation type ID hash and the property-set hash of the object ID are
				// combined with XOR; the initial 0 is always overwritten.
				int hash = 0;
				hash = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.getHashCode( occRC.getOccurrenceRCType().getRelatedRelationType().getRepositoryRelationTypeID() );
				hash ^= IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode( occRC.getOccurrenceContainingObjectObjectID() );
				return hash;
			}

			@Override
			public boolean isEqual(final OccurrenceRelationContribution occRC1, final OccurrenceRelationContribution occRC2) {
				if(
						IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.isEqual( 
								occRC1.getOccurrenceRCType().getRelatedRelationType().getRepositoryRelationTypeID(),
								occRC2.getOccurrenceRCType().getRelatedRelationType().getRepositoryRelationTypeID()
								) 
							&& IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(
									occRC1.getOccurrenceContainingObjectObjectID(),
									occRC2.getOccurrenceContainingObjectObjectID())
								){					
					return true;
				}
				return false;
			}};


	private final IOccurrenceRepositoryRelationContributionType occurrenceRCType;
	private final IRepositoryPropertySetSample occurrenceContainingObjectObjectID;
	
	/**
	 * Neither argument is checked. A null contribution type makes hashCode, and equals against
	 * another contribution, throw NullPointerException when they dereference it.
	 */
	public OccurrenceRelationContribution(final IOccurrenceRepositoryRelationContributionType occurrenceRCType, final IRepositoryPropertySetSample occurrenceContainingObjectObjectID) {
		super();
		this.occurrenceRCType = occurrenceRCType;
		this.occurrenceContainingObjectObjectID = occurrenceContainingObjectObjectID;
	}
	public IOccurrenceRepositoryRelationContributionType getOccurrenceRCType() {
		return this.occurrenceRCType;
	}
	public IRepositoryPropertySetSample getOccurrenceContainingObjectObjectID() {
		return this.occurrenceContainingObjectObjectID;
	}
	
	@Override
	public int hashCode() {
		int hash = 0;
		// Same formula as HASHER.getHashCode, which keeps hash codes consistent between both
		// mechanisms.
		hash = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.getHashCode( this.occurrenceRCType.getRelatedRelationType().getRepositoryRelationTypeID() );
		hash ^= IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode( this.occurrenceContainingObjectObjectID );
		return hash;
	}
	
	@Override
	public boolean equals(final Object obj) {
		boolean equals = false;
		// instanceof is false for null, so equals(null) returns false without touching the fields.
		if ( obj instanceof OccurrenceRelationContribution ) {
			OccurrenceRelationContribution occRC = (OccurrenceRelationContribution) obj;
			if(
					IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.isEqual( 
							this.occurrenceRCType.getRelatedRelationType().getRepositoryRelationTypeID(),
							occRC.getOccurrenceRCType().getRelatedRelationType().getRepositoryRelationTypeID()
							) 
						&& IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(
									this.occurrenceContainingObjectObjectID,
									occRC.getOccurrenceContainingObjectObjectID())
							){					
				equals = true;
			}
		}
		return equals;
	}
}
