package com.velrevia.repository.interFace.registration.type;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IParentRepositoryRelationContributionType;

public class RepositoryTypes {
	
	/**
	 * True if any parent relation contribution of the child type points to an object type that the
	 * parent's object type is a subtype of, as decided by isSubTypeOf.
	 */
	public static boolean hasChildrenOfType(IRepositoryAttributeSetType parentAttributeSetType, IRepositoryObjectTypeID concreteChildObjectTypeIDToFind) {
		// The result is dereferenced unchecked, so the ID must be known to the parent's type
		// manager.
		IRepositoryObjectType concreteChildObjectTypeToFind = parentAttributeSetType.getRepositoryTypeManagerRO().getObjectType(concreteChildObjectTypeIDToFind);
		IRepositoryObjectType parentObjectType = parentAttributeSetType.getObjectType();
		ICollection_<? extends IParentRepositoryRelationContributionType> parentRelationContributionTypeCandidates = concreteChildObjectTypeToFind.getParentRelationContributionTypesToParentObjectTypes();

		for (IParentRepositoryRelationContributionType parentRelationContributionTypeCandidate : parentRelationContributionTypeCandidates) {
			IRepositoryObjectType parentObjectTypeCandidate = parentRelationContributionTypeCandidate.getRelatedObjectType();
			if (parentObjectType.isSubTypeOf(parentObjectTypeCandidate)) {
				return true; 
			}
		}
		
		// Also reached when the child type has no parent relation contributions at all.
		return false;
	}
	
	
	/** Searches the instanciable relation types of the relation type of knownRelationContributionType that have exactly two
	 * relation contribution types, and collects the other relation contribution type whose related object type equals
	 * or is a super type of foreignObjectType.
	 * 
	 * @param knownRelationContributionType the relation contribution type of the starting point
	 * @param foreignObjectType the object type on the other side
	 * @return the matching relation contribution types
	 */
	public static IList_<ICrossLinkRepositoryRelationContributionType> findPossibleRelationContributionTypes(ICrossLinkRepositoryRelationContributionType knownRelationContributionType, IRepositoryObjectType foreignObjectType) {
		final IListRW_<ICrossLinkRepositoryRelationContributionType> result;

		result = new ArrayList_<ICrossLinkRepositoryRelationContributionType>();

		final ICrossLinkRepositoryRelationType relationType;

		relationType = knownRelationContributionType.getRelatedRelationType();

		// Walks every instanciable relation type derived from the known contribution's relation
		// type, not only that relation type itself.
		for (final ICrossLinkRepositoryRelationType concreteRelationType : relationType.getAllInstanciableRelationTypesOfThisType()) {
			final ICollection_<? extends ICrossLinkRepositoryRelationContributionType> concretesRelationRelationContributionTypes;

			concretesRelationRelationContributionTypes = concreteRelationType.getAllRelationContributionTypes();

			// Only binary relation types qualify; relation types with any other number of
			// contributions are skipped.
			if (concretesRelationRelationContributionTypes.size() == 2) {
				// Matching is by role ID only. If the known role is absent from a concrete
				// relation type, both of its contributions are tested. No duplicate check is made
				// across relation types.
				for (final ICrossLinkRepositoryRelationContributionType concretesRelationRelationContributionType : concretesRelationRelationContributionTypes) {
					if (!IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER.isEqual(concretesRelationRelationContributionType.getRepositoryRelationContributionRoleID() , knownRelationContributionType.getRepositoryRelationContributionRoleID())) { // the one is knownRelationContributionType = the starting point, the other is the one we are looking for
						final IRepositoryObjectType relatedObjectType;

						relatedObjectType = concretesRelationRelationContributionType.getRelatedObjectType();

						// Equality here is by declaration ID, not object identity.
						if (IRepositoryDeclarationItem.EQUAL_ID_HASHER.isEqual(relatedObjectType, foreignObjectType) || relatedObjectType.isSuperTypeOf(foreignObjectType)) {
							//ok, this one fits
							result.add(concretesRelationRelationContributionType);
						}
					}
				}
			}
		}

		// A new list on every call; it is empty when nothing fits.
		return result;
	}
}
