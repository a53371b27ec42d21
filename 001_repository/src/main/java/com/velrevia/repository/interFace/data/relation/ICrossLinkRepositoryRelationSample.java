/*
 * Declares a sample of a cross-link relation: a relation type ID plus a set of contribution roles,
 * each mapped to an object ID. Its hasher treats two samples as representing the same relation
 * when the type IDs, the role sets and the object ID for each role all match. getHashCode combines
 * the same parts, so samples that compare equal also hash alike.
 */
package com.velrevia.repository.interFace.data.relation;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.IRepositorySample;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public interface ICrossLinkRepositoryRelationSample extends IRepositorySample {
	
	/**
	 * Compares field by field and returns false at the first differing part, so a type ID mismatch
	 * never looks at the roles.
	 */
	public final static IHasher_<ICrossLinkRepositoryRelationSample> REPRESENTS_EQUAL_RELATIONS_HASHER = new IHasher_<ICrossLinkRepositoryRelationSample>() {
		
		@Override
		public boolean isEqual(ICrossLinkRepositoryRelationSample iRepositoryRelationSample1, ICrossLinkRepositoryRelationSample iRepositoryRelationSample2) {
			{
				IHasher_<IRepositoryRelationTypeID> relationTypeIDHasher = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER;
				if (!relationTypeIDHasher.isEqual(iRepositoryRelationSample1.getRelationTypeID(), iRepositoryRelationSample2.getRelationTypeID())) {
					return false;
				}
			}
			
			ISet_<IRepositoryRelationContributionRoleID> roleIDs1 = iRepositoryRelationSample1.getRelationContributionRoleIDs();
			
			ISet_<IRepositoryRelationContributionRoleID> roleIDs2 = iRepositoryRelationSample2.getRelationContributionRoleIDs();
			
			// Because sets hold no duplicates, the size check together with the containment test
			// inside the loop proves the two role sets are identical. For example, roles {A}
			// against {A, B} fail here without iterating.
			if (roleIDs1.size() != roleIDs2.size()) {
				return false;
			}
			
			IIterator_<IRepositoryRelationContributionRoleID> iteratorRCRoleIDs = roleIDs1.iterator();
			
			while (iteratorRCRoleIDs.hasNext()) {
				IRepositoryRelationContributionRoleID roleID = iteratorRCRoleIDs.next();
				if (!roleIDs2.contains(roleID)) {
					return false;
				}
				{
					// The same role picks the object ID on both sides. Those IDs are compared with
					// REPRESENTS_EQUAL_PROPERTY_SETS_HASHER, which matches samples by the property
					// sets they represent.
					IRepositoryPropertySetSample idASSample1 = iRepositoryRelationSample1.getObjectID(roleID);
					IRepositoryPropertySetSample idASSample2 = iRepositoryRelationSample2.getObjectID(roleID);

					IHasher_<IRepositoryPropertySetSample> attributeSetSampleHasher = IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER;
					
					if (!attributeSetSampleHasher.isEqual(idASSample1, idASSample2)) {
						return false;
					}
				}
			}
			
			return true;
		}

		@Override
		public int getHashCode(ICrossLinkRepositoryRelationSample iRepositoryRelationSample) {
			int hash = 0;
			IRepositoryRelationTypeID relationTypeID = iRepositoryRelationSample.getRelationTypeID();
			// The relation type ID's hash becomes the starting value, overwriting the 0 set just
			// above.
			hash = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.getHashCode(relationTypeID);
			
			ISet_<IRepositoryRelationContributionRoleID> roleIDs = iRepositoryRelationSample.getRelationContributionRoleIDs();
			IIterator_<IRepositoryRelationContributionRoleID> iteratorRCRoleIDs = roleIDs.iterator();
			
			while (iteratorRCRoleIDs.hasNext()) {
				IRepositoryRelationContributionRoleID roleID = iteratorRCRoleIDs.next();

				// Each role's hash and its object ID's hash are XORed in. XOR ignores order, so
				// two equal samples whose role sets iterate differently still produce the same
				// hash; for example, 5 ^ 3 and 3 ^ 5 both give 6.
				hash ^= IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER.getHashCode(roleID);

				IRepositoryPropertySetSample idASSample = iRepositoryRelationSample.getObjectID(roleID);

				hash ^= IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(idASSample);
			}
			
			return hash;
		}
	};
	
	public IRepositoryRelationTypeID getRelationTypeID();
	public ISet_<IRepositoryRelationContributionRoleID> getRelationContributionRoleIDs();
	public IRepositoryPropertySetSample getObjectID(IRepositoryRelationContributionRoleID relationContributionRoleID);
	public IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> getRoleID2ObjectIDMap();
}
