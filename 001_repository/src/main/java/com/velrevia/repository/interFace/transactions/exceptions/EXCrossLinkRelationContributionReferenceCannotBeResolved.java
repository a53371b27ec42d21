package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

import java.util.ArrayList;
import java.util.List;

/**
 * Raised when the contribution of role roleID, in a relation of type relationTypeID, cannot be
 * resolved for the object objectID.
 */
public class EXCrossLinkRelationContributionReferenceCannotBeResolved extends EXTransactionExecution{

	private final IRepositoryRelationTypeID relationTypeID;
	private final IRepositoryPropertySetSample objectID;
	private final IRepositoryRelationContributionRoleID roleID;
	
	/**
	 * In this constructor the object ID comes before the role ID. Callers must keep that order,
	 * since both are passed side by side.
	 */
	public EXCrossLinkRelationContributionReferenceCannotBeResolved(IRepositoryRelationTypeID relationTypeID, IRepositoryPropertySetSample objectID, IRepositoryRelationContributionRoleID roleID) {
		this.relationTypeID = relationTypeID;
		this.objectID = objectID;
		this.roleID = roleID;
	}

	/**
	 * Get the relation type ID of the relation contribution that cannot be resolved.
	 * @return the relation type ID.
	 */
	public IRepositoryRelationTypeID getRelationTypeID(){
		return relationTypeID;
	}
	
	/**
	 * Get the role ID of the relation contribution that cannot be resolved.
	 * @return the role ID.
	 */
	public IRepositoryRelationContributionRoleID getRoleID(){
		return roleID;
	}
	
	/**
	 * Get the object ID of the object that should hold the reference to the relation.
	 * @return the object ID.
	 */
	public IRepositoryPropertySetSample getObjectID(){
		return objectID;
	}

	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// Compared by relation type, role and object, each with its own equality hasher.
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryRelationTypeID>(relationTypeID, IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryRelationContributionRoleID>(roleID,  IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertySetSample>(objectID, IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER));
		return compareProperties;
	}
}
