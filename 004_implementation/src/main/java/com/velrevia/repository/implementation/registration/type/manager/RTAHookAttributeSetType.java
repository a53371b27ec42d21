/*
 * Registration hook that attaches an attribute set type to an object type and passes it down the
 * object type hierarchy. It takes its type manager from the related object type. It queues three
 * actions: one registers the set on the object type, and the other two point the set at that
 * object type and at the item type that defines it. It then walks the object type and all its
 * subtypes, queuing an inheritance hook for each subtype.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.attributeset.RTAATSetDefiningItemType;
import com.velrevia.repository.implementation.registration.type.attributeset.RTAATSetRelatedObjectType;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.item.RepositoryItemType;
import com.velrevia.repository.implementation.registration.type.object.ObjectTypeProcessor;
import com.velrevia.repository.implementation.registration.type.object.RTAOTRegisterAttributeSetType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAHookAttributeSetType extends RTAHookType {

	public RTAHookAttributeSetType(final RepositoryItemType definingItemType, final RepositoryObjectType relatedObjectType, final RepositoryAttributeSetType attributeSetType) {
		super(relatedObjectType.getRepositoryTypeManagerImplementation());
		
		Assert.checkArgumentBeeingNotNull(definingItemType);
		Assert.checkArgumentBeeingNotNull(relatedObjectType);
		Assert.checkArgumentBeeingNotNull(attributeSetType);

		this.addRegistrationAction(new RTAOTRegisterAttributeSetType(relatedObjectType, attributeSetType));
		this.addRegistrationAction(new RTAATSetRelatedObjectType(relatedObjectType, attributeSetType));
		this.addRegistrationAction(new RTAATSetDefiningItemType(definingItemType, attributeSetType));
		
		// Each nested hook is built with the set's own finalization type, so every subtype
		// inherits the set under the same finalization as the original.
		try {
			ObjectTypeProcessor.forObjectTypeAndAllSubTypes(relatedObjectType, new ObjectTypeProcessor.IObjectTypeVisitor() {
				
				@Override
				public void visit(RepositoryObjectType currentObjectType) throws Exception {
					// The walk also visits relatedObjectType itself, which the three actions above
					// already cover, so only true subtypes get an inheritance hook.
					if(currentObjectType != relatedObjectType){
						// The created hook is accepted as a single registration action, so an
						// entire per-subtype hook is queued inside this one.
						RTAHookAttributeSetType.this.addRegistrationAction(RepositoryAttributeSetType.createAttributeSetTypeAndInheritanceHook(definingItemType, attributeSetType, currentObjectType, attributeSetType.getFinalizationType()));
					}
				}});
		} catch (Exception e) {
			// Any failure from the walk or from hook creation, including checked exceptions, is
			// rethrown unchecked, which lets this constructor declare no exception.
			throw new RuntimeException(e);
		}
	}

}
