/*
 * Walks a relation type hierarchy depth first, calling the visitor on each type before descending
 * into its direct sub types in the collection's iteration order. An exception from the visitor
 * stops the walk and propagates. For A with subs B and C, and D under B, the visits run A, B, D,
 * C.
 */
package com.velrevia.repository.implementation.registration.type.relation;

import com.velrevia.lib.java.Assert;

import java.util.Iterator;

public class RelationTypeProcessor {

	public interface IRelationTypeVisitor<RTT extends AbstractRepositoryRelationType> {
		
		public void visit(RTT relationType) throws Exception;
	}
	
	public static <RTT extends AbstractRepositoryRelationType> void forRelationTypeAndAllSubTypes(RTT startRelationType, IRelationTypeVisitor<RTT> visitor) throws Exception {
		Assert.checkArgumentBeeingNotNull(startRelationType);
		Assert.checkArgumentBeeingNotNull(visitor);

		visitor.visit(startRelationType);

		for(Iterator i=startRelationType.getDirectSubRelationTypes().iterator();i.hasNext();) {
			@SuppressWarnings("unchecked")
			RTT currentRelationType = (RTT)i.next();
			forRelationTypeAndAllSubTypes(currentRelationType, visitor);
		}
	}
}
