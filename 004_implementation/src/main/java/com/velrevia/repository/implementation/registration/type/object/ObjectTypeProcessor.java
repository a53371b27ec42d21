/*
 * Walks an object type and every type below it through direct sub-type links, depth first, and
 * calls one visitor on each type it reaches.
 */
package com.velrevia.repository.implementation.registration.type.object;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.IIterator_;

public class ObjectTypeProcessor {
		
	public interface IObjectTypeVisitor {
		
		void visit(RepositoryObjectType objectType) throws Exception;
	}

	
	public static void forObjectTypeAndAllSubTypes (final RepositoryObjectType startObjectType, final IObjectTypeVisitor visitor) throws Exception {
		Assert.checkArgumentBeeingNotNull(startObjectType);
		Assert.checkArgumentBeeingNotNull(visitor);

		// Pre-order: a type is visited before any of its sub-types, and an exception thrown by the
		// visitor stops the walk and propagates to the caller.
		visitor.visit(startObjectType);
		
		
		for (IIterator_<RepositoryObjectType> iterator = startObjectType.getDirectSubObjectTypes().iterator(); iterator.hasNext();) {
			final RepositoryObjectType currentObjectType = iterator.next();
			
			// The recursion goes one level deeper for each level of the sub-type hierarchy.
			forObjectTypeAndAllSubTypes(currentObjectType, visitor);
		}		
	}
	
	

	
}
