/*
 * Reports a broken relation contribution type cardinality for one cross-link relation
 * contribution, identified by relation type, role and object. The constructor reads the relation
 * type once, keeps only its ID and derives two collections from the inputs. These are every role
 * ID the type declares and a one-element set holding a reference to the affected contribution. The
 * cardinality goes to the parent class, and only the three identifying values are offered for
 * comparison.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationsReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.exceptions.IEXCrossLinkRelationContributionsRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationsReference;

import java.util.ArrayList;
import java.util.List;

public class EXCrossLinkRCTypeCardinalityViolated extends EXRelationContributionTypeCardinalityViolated implements IEXCrossLinkRelationContributionsRelated{

	private final IRepositoryRelationTypeID relationTypeID;
	private final IRepositoryRelationContributionRoleID roleID;
	private final IRepositoryPropertySetSample objectID;
	/**
	 * Filled in the constructor with one role ID for each contribution type the relation type
	 * returned, in that collection's iteration order.
	 */
	private final ICollection_<IRepositoryRelationContributionRoleID> allRoleIDsOfRelationType;
	/**
	 * Always holds exactly one reference, built from the relation type ID, role ID and object ID.
	 */
	private final ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> relationContributionReferences;

	public EXCrossLinkRCTypeCardinalityViolated(ICrossLinkRepositoryRelationType relationType, IRepositoryRelationContributionRoleID roleID, IRepositoryPropertySetSample objectID, RepositoryRelationContributionTypeCardinality rcTypeCardinality) {
		// The cardinality is handed to the parent class; this class keeps no field for it.
		super(rcTypeCardinality);
		// Only the ID of the relation type is kept, so no reference to the full type object
		// remains after construction.
		this.relationTypeID = relationType.getRepositoryRelationTypeID();
		this.roleID = roleID;
		this.objectID = objectID;
		ICollection_<? extends ICrossLinkRepositoryRelationContributionType> relationContributionTypes = relationType.getAllRelationContributionTypes();

		// Sized to the number of contribution types, so one pass fills it. For example,
		// contribution types for roles A and B yield A and B.
		ICollectionRW_<IRepositoryRelationContributionRoleID> allRoleIDsOfRelationTypeRW = new ArrayList_<IRepositoryRelationContributionRoleID>(relationContributionTypes.size());
		for(ICrossLinkRepositoryRelationContributionType relationContributionType : relationContributionTypes){
			allRoleIDsOfRelationTypeRW.add(relationContributionType.getRepositoryRelationContributionRoleID());
		}
		this.allRoleIDsOfRelationType = allRoleIDsOfRelationTypeRW;

		// Initial capacity 1 matches the single entry added next. The hasher passed in sets the
		// equality rule for references in this set.
		ISetRW_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> relationContributionReferencesRW = new HashSet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution>(1, ICrossLinkRepositoryRelationsReference.REFERECING_EQUAL_SET_OF_RELATIONS_HASHER);
		// The affected contributions are named by the same relation type ID, role ID and object ID
		// kept in the fields, rather than by the role list.
		relationContributionReferencesRW.add(CrossLinkRepositoryRelationsReference.createWithOnlyOneContribution(relationTypeID, roleID, objectID));
		this.relationContributionReferences = relationContributionReferencesRW;
	}


	/**
	 * Names the interface under which callers should read this exception's related data, here the
	 * cross-link relation contributions one.
	 */
	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXCrossLinkRelationContributionsRelated.class;
	}

	@Override
	public IRepositoryRelationContributionRoleID getRoleID() {
		return roleID;
	}

	/**
	 * Get all role IDs of the relation type of which the related relation contributions are affected of the type cardinality violation.
	 * @return all role IDs.
	 */
	public ICollection_<IRepositoryRelationContributionRoleID> getAllRoleIDsOfRelationType() {
		return allRoleIDsOfRelationType;
	}

	/**
	 * Get the ID of the object of which the related relation contributions are affected of the type cardinality violation.
	 * @return the object sample which is related.
	 */
	@Override
	public IRepositoryPropertySetSample getObjectID() {
		return objectID;
	}

	/**
	 * Get the ID of the relation type of which the related relation contributions are affected of the type cardinality violation.
	 *
	 *@return the ID of the relation type.
	 */
	@Override
	public IRepositoryRelationTypeID getRelationTypeID() {
		return relationTypeID;
	}

	/**
	 * Get the references to the related relation contributions.
	 *
	 * @return a set with only one reference to the entire related relation contributions.
	 */
	@Override
	public ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> getRelationContributionsReferences() {
		return relationContributionReferences;
	}


	/**
	 * Only relation type ID, role ID and object ID are listed. The derived role list and the
	 * reference set are left out, since they follow from these inputs and the relation type.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryRelationTypeID>(relationTypeID, IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryRelationContributionRoleID>(roleID, IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertySetSample>(objectID, IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER));
		return compareProperties;
	}
}
