/*
 * Holds the state common to every relation contribution type: a role ID, a cardinality, and links
 * to the relation type and object type it belongs to. The role ID doubles as the declaration item
 * ID, and all instances share one item type ID, so items of this kind are told apart by role. Role
 * and cardinality are fixed at construction. The two links start null and are filled in by code in
 * the same package, so their getters can return null until then.
 */
package com.velrevia.repository.implementation.registration.type.relationcontribution;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.RepositoryDeclarationItem;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IAbstractRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.declaration.data.item.ItemTypeID;
import com.velrevia.repository.lib.high.declaration.type.RepositoryDeclarationItemTypeID;

public abstract class AbstractRepositoryRelationContributionType<RTT extends AbstractRepositoryRelationType>
		extends RepositoryDeclarationItem
		implements IAbstractRepositoryRelationContributionType {

	/**
	 * A single static value shared by every subclass, because getItemTypeID is final and returns
	 * it.
	 */
	public static final ItemTypeID ITEM_TYPE_ID = new RepositoryDeclarationItemTypeID(new KeySegment("relationcontributiontype"));  //$NON-NLS-1$
	
	private final IRepositoryRelationContributionRoleID repositoryRelationContributionRoleID;
	private final RepositoryRelationContributionTypeCardinality cardinality;

	/**
	 * Package-private so that registration code in this package can attach and detach these links;
	 * both read null before that happens.
	 */
	RTT relatedRelationType = null;
	RepositoryObjectType relatedObjectType = null;

	protected AbstractRepositoryRelationContributionType(RepositoryTypeManager repositoryTypeManager,
			IRepositoryRelationContributionRoleID repositoryRelationContributionRoleID,
			RepositoryRelationContributionTypeCardinality cardinality) {
		super(repositoryTypeManager);

		// Role and cardinality must be non-null because the getters below hand them out unchecked
		// and callers compare cardinalities through them.
		Assert.checkArgumentBeeingNotNull(repositoryRelationContributionRoleID);
		Assert.checkArgumentBeeingNotNull(cardinality);

		this.repositoryRelationContributionRoleID = repositoryRelationContributionRoleID;
		this.cardinality = cardinality;
	}

	public final IItemTypeID getItemTypeID() {
		return ITEM_TYPE_ID;
	}
	
	/**
	 * Because the role ID is returned here, two contribution types with the same role also have
	 * the same declaration item ID.
	 */
	public final IRepositoryDeclarationItemID getRepositoryDeclarationItemID() {
		return getRepositoryRelationContributionRoleID();
	}

	public final IRepositoryRelationContributionRoleID getRepositoryRelationContributionRoleID() {
		return repositoryRelationContributionRoleID;
	}

	public final RTT getRelatedRelationType() {
		return relatedRelationType;
	}

	public final RepositoryObjectType getRelatedObjectType() {
		return relatedObjectType;
	}
	
	public final RepositoryRelationContributionTypeCardinality getCardinality() {
		return cardinality;
	}

}
