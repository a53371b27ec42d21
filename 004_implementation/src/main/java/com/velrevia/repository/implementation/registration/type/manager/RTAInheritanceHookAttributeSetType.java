/*
 * Builds the actions that make a new attribute set type inherit from an existing one. It registers
 * the new set at its object type and links the object type back to it. It then copies each
 * property type, child object type and cross-link relation contribution type from the source set.
 * Last, it records the defining item type. The source collections are read while the constructor
 * runs, so the queued action list is fixed from that point. Entries the source gains later are not
 * picked up by this hook.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.attributeset.RTAATRegisterChildObjectType;
import com.velrevia.repository.implementation.registration.type.attributeset.RTAATRegisterPropertyType;
import com.velrevia.repository.implementation.registration.type.attributeset.RTAATRegisterRelationContributionTypeToConcreteRelation;
import com.velrevia.repository.implementation.registration.type.attributeset.RTAATSetDefiningItemType;
import com.velrevia.repository.implementation.registration.type.attributeset.RTAATSetRelatedObjectType;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.item.RepositoryItemType;
import com.velrevia.repository.implementation.registration.type.object.RTAOTRegisterAttributeSetType;
import com.velrevia.repository.implementation.registration.type.object.RTAOTRegisterAttributeSetTypeForPropertyType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.property.RepositoryPropertyType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.CrossLinkRepositoryRelationContributionType;

public class RTAInheritanceHookAttributeSetType extends RTAHookType{

	
	public RTAInheritanceHookAttributeSetType(final RepositoryAttributeSetType attributeSetTypeToInheritFrom, final RepositoryItemType definingItemType, final RepositoryObjectType relatedObjectType, final RepositoryAttributeSetType attributeSetType){
		// relatedObjectType is dereferenced here, before the null checks below run, so a null
		// value fails with a NullPointerException rather than through the assertion.
		super(relatedObjectType.getRepositoryTypeManagerImplementation());
		Assert.checkArgumentBeeingNotNull(attributeSetTypeToInheritFrom);
		Assert.checkArgumentBeeingNotNull(definingItemType);
		Assert.checkArgumentBeeingNotNull(relatedObjectType);
		Assert.checkArgumentBeeingNotNull(attributeSetType);
		
		// register attribute set at object type
		addRegistrationAction(new RTAOTRegisterAttributeSetType(relatedObjectType, attributeSetType));

		// register related object type at attribute set ...
		addRegistrationAction(new RTAATSetRelatedObjectType(relatedObjectType, attributeSetType));
		
		// inherit properties from super attribute set type to this attribute set type
		for(RepositoryPropertyType propertyType : attributeSetTypeToInheritFrom.getPropertyTypes()){
			// Each inherited property adds two actions in a row: registration on the new set, then
			// registration of the set for that property. A source with two properties therefore
			// queues four actions, interleaved per property.
			addRegistrationAction(new RTAATRegisterPropertyType(attributeSetType, propertyType));
			addRegistrationAction(new RTAOTRegisterAttributeSetTypeForPropertyType(attributeSetType, propertyType));
			
		}
		
		// Child object types of the source are registered on the new set by reference.
		for(RepositoryObjectType childObjectType : attributeSetTypeToInheritFrom.getChildObjectTypes()){
			addRegistrationAction(new RTAATRegisterChildObjectType(attributeSetType, childObjectType));
		}
			
		// Only the source's cross-link contributions toward concrete relation types are copied.
		for(CrossLinkRepositoryRelationContributionType relationContributionType : attributeSetTypeToInheritFrom.getCrossLinkRelationContributionTypesToConcreteRelationTypes()){
			addRegistrationAction(new RTAATRegisterRelationContributionTypeToConcreteRelation(attributeSetType, relationContributionType));
		}
		
		// register defining item type
		addRegistrationAction(new RTAATSetDefiningItemType(definingItemType, attributeSetType));
		
	}
	
}
