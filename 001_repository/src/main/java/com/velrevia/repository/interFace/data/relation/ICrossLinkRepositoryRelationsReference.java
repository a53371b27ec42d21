/*
 * Describes a reference to the cross-link relations of one relation type. The reference is a
 * relation type ID plus a map from each contribution role ID to a property-set sample identifying
 * the object under that role. A hasher decides when two such references denote the same relations:
 * it compares the type IDs, then the role key sets, then the mapped samples role by role. Each
 * comparison uses the hasher exposed by that component's own interface. Its hash code combines the
 * same three parts, so references that compare equal also hash alike.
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
 * A reference to "cross link" relations of one relation type.
 * 
 * The interface provides access to the "Role IDs" (= defined in the relation type) of the participating relation
 * contributions and to the IDs of the objects contributing under each role.
 * 
 */
public interface ICrossLinkRepositoryRelationsReference extends IRepositoryReference {

	/**
	 * @return Gets the type of the represented RepositoryCrossLinkRelation. <br>
	 */
	IRepositoryRelationTypeID getRelationTypeID();

	/**
	 * Keys are role IDs of the relation type, and each value is the sample of the object
	 * contributing under that role. The hasher below calls this several times per comparison and
	 * assumes every call yields the same contents.
	 */
	IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> getRoleID2ObjectIDMap();

	IHasher_<ICrossLinkRepositoryRelationsReference> REFERECING_EQUAL_SET_OF_RELATIONS_HASHER = new IHasher_<ICrossLinkRepositoryRelationsReference>() {
		@Override
		public boolean isEqual(final ICrossLinkRepositoryRelationsReference iRepositoryRelationsReference1, final ICrossLinkRepositoryRelationsReference iRepositoryRelationsReference2) {
			final IHasher_<IRepositoryRelationTypeID> relationTypeIDHasher = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER;
			if (!relationTypeIDHasher.isEqual(iRepositoryRelationsReference1.getRelationTypeID(), iRepositoryRelationsReference2.getRelationTypeID())) {
				return false;
			}

			final ISet_<IRepositoryRelationContributionRoleID> roleIDs1 = iRepositoryRelationsReference1.getRoleID2ObjectIDMap().keySet();
			final ISet_<IRepositoryRelationContributionRoleID> roleIDs2 = iRepositoryRelationsReference2.getRoleID2ObjectIDMap().keySet();
			// Checking sizes first lets the loop test containment in one direction only. Equal
			// sizes, together with every key of the first set being found in the second, means the
			// two key sets match.
			if (roleIDs1.size() != roleIDs2.size()) {
				return false;
			}
			
			for (final IIterator_<IRepositoryRelationContributionRoleID> iteratorRCRoleIDs = roleIDs1.iterator(); iteratorRCRoleIDs.hasNext();) {
				final IRepositoryRelationContributionRoleID roleID = iteratorRCRoleIDs.next();
				
				if(!roleIDs2.contains(roleID)) {
					return false;
				}
				
				// Both lookups use a role ID that the containment check above proved is a key of
				// each map.
				final IRepositoryPropertySetSample objectID1 = iRepositoryRelationsReference1.getRoleID2ObjectIDMap().getByKey(roleID);
				final IRepositoryPropertySetSample objectID2 = iRepositoryRelationsReference2.getRoleID2ObjectIDMap().getByKey(roleID);
				final IHasher_<IRepositoryPropertySetSample> attributeSetSampleHasher = IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER;
				if(!attributeSetSampleHasher.isEqual(objectID1, objectID2)) {
					return false;
				}
			}
			
			return true;
		}

		@Override
		public int getHashCode(final ICrossLinkRepositoryRelationsReference iRepositoryRelationsReference) {
			int hash = 0;

			final IRepositoryRelationTypeID relationTypeID = iRepositoryRelationsReference.getRelationTypeID();
			// The initial 0 is overwritten here by the type ID hash before any role is folded in.
			hash = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.getHashCode(relationTypeID);

			final ISet_<IRepositoryRelationContributionRoleID> roleIDs = iRepositoryRelationsReference.getRoleID2ObjectIDMap().keySet();
			// XOR does not depend on order, so the result is the same whatever order the key set
			// iterates in, just as isEqual ignores order. For example, roles A then B and roles B
			// then A give the same value.
			for (final IIterator_<IRepositoryRelationContributionRoleID> iteratorRCRoleIDs = roleIDs.iterator(); iteratorRCRoleIDs.hasNext();) {
				final IRepositoryRelationContributionRoleID roleID = iteratorRCRoleIDs.next();

				hash ^= IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER.getHashCode(roleID);

				final IRepositoryPropertySetSample idASSample = iRepositoryRelationsReference.getRoleID2ObjectIDMap().getByKey(roleID);

				hash ^= IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(idASSample);
			}

			return hash;
		}
	};
}
