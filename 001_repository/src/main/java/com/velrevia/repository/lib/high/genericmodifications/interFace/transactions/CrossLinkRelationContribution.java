/*
 * Pairs a cross-link relation contribution type with an object ID. The class does not override
 * equals or hashCode, so hashed lookups must use CROSS_LINK_RELATION_CONTRIBUTION_HASHER instead
 * of the standard Java equality.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.transactions;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

// this class is immutable
public class CrossLinkRelationContribution {
	/**
	 * Two contributions are equal when they share the very same contribution type instance and
	 * their object IDs represent equal property sets.
	 */
	public static final IHasher_<CrossLinkRelationContribution> CROSS_LINK_RELATION_CONTRIBUTION_HASHER = 
		new IHasher_<CrossLinkRelationContribution>(){
			@Override
			public boolean isEqual(final CrossLinkRelationContribution object1, final CrossLinkRelationContribution object2) {
				if(object1.getRelationContributionType() == object2.getRelationContributionType()
						&& IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(object1.getObjectID(),object2.getObjectID())){					
					return true;
				}
				return false;
			}
			@Override
			public int getHashCode(final CrossLinkRelationContribution object) {
				// Hashes the type by identity, matching the == test in isEqual, and XORs in the
				// property-set hash of the object ID, so equal pairs always get equal codes.
				return System.identityHashCode(object.getRelationContributionType()) ^ IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(object.getObjectID());
			}};
	
	private final ICrossLinkRepositoryRelationContributionType relationContributionType;
	private final IRepositoryPropertySetSample objectID;
	
	/**
	 * Both arguments are stored as given, without checks.
	 */
	public CrossLinkRelationContribution(final ICrossLinkRepositoryRelationContributionType relationContributionType, final IRepositoryPropertySetSample objectID) {
		this.relationContributionType=relationContributionType;
		this.objectID=objectID;
	}
	public ICrossLinkRepositoryRelationContributionType getRelationContributionType() {
		return this.relationContributionType;
	}
	public IRepositoryPropertySetSample getObjectID() {
		return this.objectID;
	}
}
