/*
 * An exception for a transaction in which a cross-link relation names objects that do not exist.
 * It records the relation type, the missing object ID for each contribution role, and the roles
 * whose objects do exist. For each existing role it builds a reference that covers only that one
 * contribution. There are two ways to build it: from a full relation reference, or from explicit
 * maps of existing and missing IDs. Which constructor was used decides what getRelatedType returns
 * and the first value that getCompareProperties adds.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationsReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.IEXCrossLinkRelationContributionsRelated;
import com.velrevia.repository.interFace.exceptions.IEXCrossLinkRelationRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationsReference;

import java.util.ArrayList;
import java.util.List;

public class EXMissingCrossLinkTarget extends EXTransactionExecution implements
                IEXCrossLinkRelationRelated, IEXCrossLinkRelationContributionsRelated {

        /**
         * Relation type shared by every single-contribution reference built in the constructors;
         * it is also one of the compare properties.
         */
        private final IRepositoryRelationTypeID                                                            relationTypeID;

        /**
         * Roles whose objects exist. The first constructor derives them from the relation; the
         * second takes the key set of the caller's existing-object map as it is.
         */
        private final ISet_<IRepositoryRelationContributionRoleID>                                         roleIDsOfexistingObjects;
        /**
         * One single-contribution reference per existing role. They are kept in a set that uses
         * REFERECING_EQUAL_SET_OF_RELATIONS_HASHER, so references that refer to an equal set of
         * relations count as one entry.
         */
        private final ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution>      existingObjectIDs;
        /**
         * The caller's map is stored without copying, so the getter and the compare properties see
         * whatever that map holds.
         */
        private final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>       roleID2missingObjectIDs;

        /**
         * Null when the exception was built from maps. getRelatedType and getCompareProperties
         * both branch on whether this is null.
         */
        private final ICrossLinkRepositoryRelationReference                                         relationReferenceIfAvailable;

        /**
         * Example: a relation with roles {A, B, C} and a missing map {B → x} gives existing roles
         * {A, C}. It also gives two single-contribution references, which use the object IDs the
         * relation reports for A and C.
         */
        public EXMissingCrossLinkTarget(final ICrossLinkRepositoryRelationReference relationReference, final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2missingObjectIDs) {
                this.relationTypeID = relationReference.getRelationTypeID();
                this.relationReferenceIfAvailable = relationReference;

                // The set uses the role-ID equality hasher, so the removal below matches roles by
                // that equality. A role that is in the missing map but not in the relation has no
                // effect.
                final ISetRW_<IRepositoryRelationContributionRoleID> roleIDsOfExistingObjectsRW = new HashSet_<>(
                                relationReference.getRelationContributionRoleIDs(),
                                IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
                roleIDsOfExistingObjectsRW.removeAll(roleID2missingObjectIDs.keySet());
                this.roleIDsOfexistingObjects = roleIDsOfExistingObjectsRW;

                // Capacity is sized to the existing roles, since exactly one reference is added
                // per role.
                final ISetRW_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> existingObjectIDsRW = new HashSet_<>(roleIDsOfExistingObjectsRW.size(),
                                ICrossLinkRepositoryRelationsReference.REFERECING_EQUAL_SET_OF_RELATIONS_HASHER);

                for (final IRepositoryRelationContributionRoleID roleID : roleIDsOfexistingObjects) {
                        // The object ID for each existing role is read from the relation reference
                        // itself. Only roles that were not subtracted as missing reach this call.
                        existingObjectIDsRW.add(CrossLinkRepositoryRelationsReference.createWithOnlyOneContribution(relationTypeID, roleID, relationReference.getObjectID(roleID)));
                }
                this.existingObjectIDs = existingObjectIDsRW;

                this.roleID2missingObjectIDs = roleID2missingObjectIDs;
        }

        /**
         * Used when no relation reference is at hand. Here the existing object IDs come from the
         * values of roleID2existingObjectIDs, not from a relation.
         */
        public EXMissingCrossLinkTarget(final IRepositoryRelationTypeID relationTypeID,
                        final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2existingObjectIDs,
                        final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2missingObjectIDs) {
                this.relationTypeID = relationTypeID;
                // The null marks this form of the exception for getRelatedType and for the first
                // compare property.
                this.relationReferenceIfAvailable = null;
                this.roleIDsOfexistingObjects = roleID2existingObjectIDs.keySet();

                final ISetRW_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> existingObjectIDsRW = new HashSet_<>(roleID2existingObjectIDs.size(),
                                ICrossLinkRepositoryRelationsReference.REFERECING_EQUAL_SET_OF_RELATIONS_HASHER);

                // Each role-to-ID entry becomes one single-contribution reference under the shared
                // relation type.
                for (final IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryPropertySetSample> roleID2existingObjectID : roleID2existingObjectIDs) {
                        existingObjectIDsRW.add(CrossLinkRepositoryRelationsReference.createWithOnlyOneContribution(relationTypeID, roleID2existingObjectID.getKey(),
                                        roleID2existingObjectID.getValue()));
                }
                this.existingObjectIDs = existingObjectIDsRW;

                this.roleID2missingObjectIDs = roleID2missingObjectIDs;
        }

        /**
         * This is final, so subclasses cannot change the rule. The relation-related interface is
         * returned only when a full relation reference was given; otherwise the
         * contributions-related one is returned.
         */
        @Override
        public final Class<? extends IEXRepositoryRelated> getRelatedType() {
                return relationReferenceIfAvailable != null
                                ? IEXCrossLinkRelationRelated.class
                                : IEXCrossLinkRelationContributionsRelated.class;
        }

        @Override
        public ExceptionCategory getExceptionCategory() {
                return ExceptionCategory.BLOCKING_INVALID_OPERATION;
        }

        public IRepositoryRelationTypeID getRelationTypeID() {
                return this.relationTypeID;
        }

        /**
         * Returns null when the map-based constructor was used.
         */
        @Override
        public ICrossLinkRepositoryRelationReference getRelationReference() {
                return this.relationReferenceIfAvailable;
        }

        /**
         * Returns the roles whose objects exist, not the missing ones.
         */
        @Override
        public ISet_<IRepositoryRelationContributionRoleID> getAffectedRelatationContributions() {
                return this.roleIDsOfexistingObjects;
        }

        @Override
        public ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> getRelationContributionsReferences() {
                return this.existingObjectIDs;
        }

        /**
         * @return the map of object IDs (which refer to objects which do not exist) for each relation contribution.
         */
        public IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> getRoleID2MissingObjectIDs() {
                return this.roleID2missingObjectIDs;
        }

        /**
         * Three properties are compared, in this order: whether a relation reference was given,
         * the relation type, and the missing-ID map. The existing roles and their references are
         * not among them.
         */
        @Override
        protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
                final List<RepositoryAccessException.ComparePropertyWithHasher<?>> compareProperties = new ArrayList<>();

                if (relationReferenceIfAvailable != null) {
                        // Boolean.TRUE and Boolean.FALSE are single shared instances, so the
                        // identity hasher is enough to tell the two constructor forms apart.
                        compareProperties.add(new RepositoryAccessException.ComparePropertyWithHasher<>(Boolean.TRUE, EQUAL_BOOLEAN_VALUE));
                } else {
                        compareProperties.add(new RepositoryAccessException.ComparePropertyWithHasher<>(Boolean.FALSE, EQUAL_BOOLEAN_VALUE));
                }
                compareProperties.add(new RepositoryAccessException.ComparePropertyWithHasher<>(this.relationTypeID, IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER));
                compareProperties.add(new RepositoryAccessException.ComparePropertyWithHasher<>(this.roleID2missingObjectIDs, EQUAL_ROLE_ID_2_OBJECT_ID_HASHER));
                return compareProperties;
        }

        /**
         * Identity hasher, used only for the Boolean constants added in getCompareProperties.
         */
        private static final IHasher_<? super Boolean>EQUAL_BOOLEAN_VALUE = IHasher_.OBJECT_IDENTITY_HASHER;
        /**
         * Two maps are equal when they are the same size and every key of the first is in the
         * second. The values under each such key must also be equal under
         * REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.
         */
        private static final IHasher_<IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>>EQUAL_ROLE_ID_2_OBJECT_ID_HASHER = new IHasher_<IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>>() {

                @Override
                public boolean isEqual(final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectIDMap1, final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectIDMap2) {
                        // The same map instance is equal to itself without any walk.
                        if (roleID2ObjectIDMap1 == roleID2ObjectIDMap2) {
                                return true;
                        }
                        // Because the sizes match, checking keys only from the first map toward
                        // the second is enough to rule out extra keys in the second.
                        if (roleID2ObjectIDMap1.size() != roleID2ObjectIDMap2.size()) {
                                return false;
                        }

                        final ISet_<IRepositoryRelationContributionRoleID> roleIDs2 = roleID2ObjectIDMap2.keySet();

                        for (final IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryPropertySetSample> roleID2ObjectID : roleID2ObjectIDMap1) {
                                final IRepositoryRelationContributionRoleID roleID1 = roleID2ObjectID.getKey();
                                // Membership is decided by the second map's key set and its own
                                // key equality.
                                if (!roleIDs2.contains(roleID1)) {
                                        return false;
                                }
                                final IRepositoryPropertySetSample objectID1 = roleID2ObjectID.getValue();
                                // The key is known to be present here, so this lookup returns that
                                // key's ID in the second map.
                                final IRepositoryPropertySetSample objectID2 = roleID2ObjectIDMap2.getByKey(roleID1);

                                if (!IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(objectID1, objectID2)) {
                                        return false;
                                }
                        }

                        return true;
                }

                @Override
                public int getHashCode(final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectIDMap) {
                        // The hash XORs the hashes of the values only and ignores the keys. That
                        // makes it independent of entry order and agree with isEqual. Example:
                        // values that hash to 5 and 3 give 5 ^ 3 = 6, and an empty map gives 0.
                        int hash = 0;
                        for (final IRepositoryPropertySetSample objectID : roleID2ObjectIDMap.values()) {
                                hash = hash ^ IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(objectID);
                        }
                        return hash;
                }

        };
}
