/*
 * Keeps only a package-private reference to the parent-child relation type ID as its super type.
 */
package com.velrevia.repository.lib.high.declaration.type.relation;

public class ChildRepositoryParentChildRelationTypeID {
	
	static final RepositoryRelationTypeID SUPER_TYPE_ID = BaseParentChildRepositoryRelationTypeID.RELATION_TYPE_ID;

}
