/*
 * Identifies one role of a relation contribution as a sub-item of a relation type. The relation
 * type ID is the parent, the fixed segment "role" sits between the parent and the role key, and
 * the relation type ID can be read back from the stored item type ID.
 */
package com.velrevia.repository.lib.high.declaration.type.relationcontribution;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.lib.high.declaration.type.RepositoryInheritanceDeclarationSubItemID;
import com.velrevia.repository.lib.high.declaration.type.relation.RepositoryRelationTypeID;

public class RepositoryRelationContributionRoleID extends RepositoryInheritanceDeclarationSubItemID implements IRepositoryRelationContributionRoleID {
	
	private static final KeySegment INFIX = new KeySegment("role");
	
	public RepositoryRelationContributionRoleID(RepositoryRelationTypeID relationTypeID, KeySegment roleKey) {
		super(relationTypeID, INFIX, roleKey);
	}

	/**
	 * This accessor is package-private and final, so subclasses cannot override it. The cast
	 * relies on the constructor only ever passing a RepositoryRelationTypeID as the parent item
	 * type ID.
	 */
	final RepositoryRelationTypeID getRelationTypeID() {
		return (RepositoryRelationTypeID)super.getItemTypeID();
	}

}
