/*
 * Narrows a cross-link relations reference to one role and the sample of the object under it, and
 * supplies two hashers. One compares single references by type ID, role ID and object sample. The
 * other compares whole sets of such references: its hash code folds the single-reference hasher
 * over each element, while its equality uses the sets' own size and containment checks.
 */
package com.velrevia.repository.interFace.data.relation;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public interface ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution extends ICrossLinkRepositoryRelationsReference {

	/**
	 * @return Gets the role ID of the single referenced relation contribution. <br>
	 */
	IRepositoryRelationContributionRoleID getRoleID();

	/**
	 * Sample identifying the object that contributes under getRoleID().
	 */
	IRepositoryPropertySetSample getObjectID();

	/**
	 * This field is declared before REFERENCING_EQUAL_SET_OF_RELATIONS_HASHER but reads it only
	 * inside a method body. That read happens when the method is called, after the interface's
	 * fields are initialized.
	 */
	IHasher_<ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution>> SETS_REFERENCING_EQUAL_SET_OF_RELATIONS_HASHER = new IHasher_<ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution>>() {

		@Override
		public int getHashCode(final ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> o) {
			int hash = 0;
			// XOR over the elements makes the result independent of iteration order, and an empty
			// set hashes to 0.
			for (final ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution crossLinkRROneContribution : o) {
				hash ^= REFERENCING_EQUAL_SET_OF_RELATIONS_HASHER.getHashCode(crossLinkRROneContribution);
			}
			return hash;
		}

		@Override
		public boolean isEqual(final ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> o1, final ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> o2) {
			// Identity shortcut, taken when both arguments are the same set instance.
			if (o1 == o2) {
				return true;
			}
			if (o1.size() != o2.size()) {
				return false;
			}
			// Once the sizes match, o1 holding every element of o2 means both sets hold the same
			// elements.
			if (!o1.containsAll(o2)) {
				return false;
			}

			return true;
		}

	};

	IHasher_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> REFERENCING_EQUAL_SET_OF_RELATIONS_HASHER = new IHasher_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution>() {

		@Override
		public boolean isEqual(final ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution iRepositoryRelationsReference1, final ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution iRepositoryRelationsReference2) {
			// Checks run from type ID to role ID to object sample, and the first mismatch returns
			// false.
			final IHasher_<IRepositoryRelationTypeID> relationTypeIDHasher = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER;
			if (!relationTypeIDHasher.isEqual(iRepositoryRelationsReference1.getRelationTypeID(), iRepositoryRelationsReference2.getRelationTypeID())) {
				return false;
			}

			final IHasher_<IRepositoryRelationContributionRoleID> roleIDHasher = IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER;
			if (!roleIDHasher.isEqual(iRepositoryRelationsReference1.getRoleID(), iRepositoryRelationsReference2.getRoleID())) {
				return false;
			}

			final IHasher_<IRepositoryPropertySetSample> attributeSetSampleHasher = IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER;
			if (!attributeSetSampleHasher.isEqual(iRepositoryRelationsReference1.getObjectID(), iRepositoryRelationsReference2.getObjectID())) {
				return false;
			}

			return true;
		}

		@Override
		public int getHashCode(final ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution iRepositoryRelationsReference) {
			int hash = 0;

			// Replaces the starting 0. The role ID and sample hashes are then XORed in, matching
			// the three parts that isEqual compares.
			hash = IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.getHashCode(iRepositoryRelationsReference.getRelationTypeID());

			hash ^= IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER.getHashCode(iRepositoryRelationsReference.getRoleID());

			hash ^= IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(iRepositoryRelationsReference.getObjectID());

			return hash;
		}
	};
}
