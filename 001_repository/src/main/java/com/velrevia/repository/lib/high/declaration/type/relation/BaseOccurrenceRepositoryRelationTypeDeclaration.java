/*
 * Groups the role IDs of the occurrence relation type and cannot be instantiated. Each public role
 * ID in the nested class joins the occurrence relation type ID with its own postfix segment. Using
 * them forces BaseOccurrenceRepositoryRelationTypeID to initialize first.
 */
package com.velrevia.repository.lib.high.declaration.type.relation;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.lib.high.declaration.type.relationcontribution.RepositoryRelationContributionRoleID;

public class BaseOccurrenceRepositoryRelationTypeDeclaration {
			
	/**
	 * Private, so this class is used only as a container for the nested constants.
	 */
	private BaseOccurrenceRepositoryRelationTypeDeclaration(){
		//intentionally left empty
	}
	
	public static final class RelationContributionTypes {
		
		/**
		 * Must stay above ROLE_OCCURING. Static fields initialize in textual order, so moving it
		 * below would pass null into the role constructor.
		 */
		private final static KeySegment POSTFIX_OCCURING = new KeySegment("occuring");
		/**
		 * Reading RELATION_TYPE_ID here initializes the occurrence relation type ID class, which
		 * in turn needs the base relation type ID.
		 */
		public final static IRepositoryRelationContributionRoleID ROLE_OCCURING = new RepositoryRelationContributionRoleID(BaseOccurrenceRepositoryRelationTypeID.RELATION_TYPE_ID, POSTFIX_OCCURING);
		
		private final static KeySegment POSTFIX_OCCURENCE = new KeySegment("occurencecontainer");
		/**
		 * Same pattern as above: the role is keyed by the occurrence relation type plus the
		 * "occurencecontainer" postfix declared just before it.
		 */
		public final static IRepositoryRelationContributionRoleID ROLE_OCCURENCE = new RepositoryRelationContributionRoleID(BaseOccurrenceRepositoryRelationTypeID.RELATION_TYPE_ID, POSTFIX_OCCURENCE);

		private final static KeySegment POSTFIX_OCCURENCE_ID = new KeySegment("occurenceid");
		/**
		 * The third role reuses the same relation type ID, so only the postfix segment tells the
		 * three roles apart.
		 */
		public final static IRepositoryRelationContributionRoleID ROLE_OCCURENCE_ID = new RepositoryRelationContributionRoleID(BaseOccurrenceRepositoryRelationTypeID.RELATION_TYPE_ID, POSTFIX_OCCURENCE_ID);

		
	}
}
