/*
 * Groups the parent and child role IDs of the parent-child relation type and cannot be
 * instantiated. Each role joins the parent-child relation type ID with a postfix segment.
 */
package com.velrevia.repository.lib.high.declaration.type.relation;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.lib.high.declaration.type.relationcontribution.RepositoryRelationContributionRoleID;

public class BaseParentChildRepositoryRelationTypeDeclaration {
		
	/**
	 * Private, so the class only serves as a namespace for the nested role constants.
	 */
	private BaseParentChildRepositoryRelationTypeDeclaration(){
		//intentionally left empty
	}
	
	public static final class RelationContributionTypes {
		
		/**
		 * Declared before ROLE_PARENT because static fields initialize in textual order; a later
		 * position would leave it null when the role is built.
		 */
		private final static KeySegment POSTFIX_PARENT = new KeySegment("parent");		
		public final static IRepositoryRelationContributionRoleID ROLE_PARENT = new RepositoryRelationContributionRoleID(BaseParentChildRepositoryRelationTypeID.RELATION_TYPE_ID, POSTFIX_PARENT);
		
		private final static KeySegment POSTFIX_CHILD = new KeySegment("child");
		/**
		 * Shares the relation type ID with ROLE_PARENT and differs only by the "child" postfix.
		 */
		public final static IRepositoryRelationContributionRoleID ROLE_CHILD = new RepositoryRelationContributionRoleID(BaseParentChildRepositoryRelationTypeID.RELATION_TYPE_ID, POSTFIX_CHILD);
	}
}
