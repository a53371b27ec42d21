/*
 * Declares how a cross-link relation is referenced: by relation type ID and a set of contribution
 * roles, each mapped to an object ID. The shared hasher treats two references as equal when all of
 * these parts match, each compared with that part's own hasher. getHashCode combines the same
 * parts, so references that compare equal also hash alike.
 */
package com.velrevia.repository.interFace.data.relation;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.IRepositoryReference;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

/**
 * 
 * Represents a reference to a cross-link relation by its relation type ID and one object ID per relation contribution role.
 * 
 */
public interface ICrossLinkRepositoryRelationReference extends IRepositoryReference {
	
	/**
	 * isEqual returns false at the first mismatch, checking in turn the relation type ID, the
	 * number of roles, whether each role is present in both references, and the object ID for each
	 * role.
	 */
	public static final IHasher_<ICrossLinkRepositoryRelationReference> REFERENCING_EQUAL_RELATIONS_HASHER = new IHasher_<ICrossLinkRepositoryRelationReference>() {

		@Override
		public boolean isEqual(ICrossLinkRepositoryRelationReference iRepositoryRelationReference1, ICrossLinkRepositoryRelationReference iRepositoryRelationReference2) {
			{
				IHasher_<IRepositoryRelationTypeID> relationTypeIDHasher = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER;
				if (!relationTypeIDHasher.isEqual(iRepositoryRelationReference1.getRelationTypeID(), iRepositoryRelationReference2.getRelationTypeID())) {
					return false;
				}
			}

			ISet_<IRepositoryRelationContributionRoleID> roleIDs1 = iRepositoryRelationReference1.getRelationContributionRoleIDs();

			ISet_<IRepositoryRelationContributionRoleID> roleIDs2 = iRepositoryRelationReference2.getRelationContributionRoleIDs();

			// Sets hold no duplicates, so equal sizes plus every role of the first set being
			// contained in the second means the role sets are equal. For example, {A, B} against
			// {A, C} passes the size check but fails on B.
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
					IRepositoryPropertySetSample idASSample1 = iRepositoryRelationReference1.getObjectID(roleID);
					IRepositoryPropertySetSample idASSample2 = iRepositoryRelationReference2.getObjectID(roleID);

					// Object IDs are property set samples, so they are compared by the property
					// sets they represent and not by identity.
					IHasher_<IRepositoryPropertySetSample> attributeSetSampleHasher = IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER;

					if (!attributeSetSampleHasher.isEqual(idASSample1, idASSample2)) {
						return false;
					}
				}
			}

			return true;
		}

		@Override
		public int getHashCode(ICrossLinkRepositoryRelationReference iRepositoryRelationReference) {
			int hash = 0;

			IRepositoryRelationTypeID relationTypeID = iRepositoryRelationReference.getRelationTypeID();
			// The hash starts from the relation type ID's hash, which replaces the initial 0.
			hash = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.getHashCode(relationTypeID);

			ISet_<IRepositoryRelationContributionRoleID> roleIDs = iRepositoryRelationReference.getRelationContributionRoleIDs();
			IIterator_<IRepositoryRelationContributionRoleID> iteratorRCRoleIDs = roleIDs.iterator();

			while (iteratorRCRoleIDs.hasNext()) {
				IRepositoryRelationContributionRoleID roleID = iteratorRCRoleIDs.next();

				// XOR gives the same result whatever order the role set iterates in, so equal
				// references hash alike. For example, part hashes 5 and 3 give 6 in either order.
				hash ^= IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER.getHashCode(roleID);

				IRepositoryPropertySetSample idASSample = iRepositoryRelationReference.getObjectID(roleID);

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
