/*
 * Builds the registration actions that make a derived object type inherit from its super object
 * type. Both constructors delegate to setup. Setup links the super and derived types in both
 * directions. It then adds an action for each parent relation contribution, occurrence relation
 * contribution and attribute set type of the super type, so the derived type takes them on. These
 * actions follow the item and object actions added by the superclasses. The four-argument
 * constructor also decides, per inherited attribute set, whether it becomes final, and it calls
 * remove on the caller's ID set while doing so.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RTAOTRegisterOccurrenceRelationContributionType;
import com.velrevia.repository.implementation.registration.type.object.RTAOTRegisterParentRelationContributionTypeToChildObjectType;
import com.velrevia.repository.implementation.registration.type.object.RTAOTRegisterParentRelationContributionTypeToParentObjectType;
import com.velrevia.repository.implementation.registration.type.object.RTAOTRegisterSubObjectType;
import com.velrevia.repository.implementation.registration.type.object.RTAOTSetSuperObjectType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.OccurrenceRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.ParentRepositoryRelationContributionType;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.RepositoryAttributeSetTypeFinalizationType;

public abstract class RTAHookDerivedObjectType extends RTAHookObjectType {

	
	/**
	 * Passing null as the ID set makes every inherited attribute set IS_FINAL. Setup's checked
	 * EXRepositoryDeclarationInvalid is rethrown wrapped in a RuntimeException, so callers of this
	 * constructor need no throws clause.
	 */
	public RTAHookDerivedObjectType(RepositoryModuleType relatedModuleType, RepositoryObjectType superObjectType, RepositoryObjectType derivedObjectType)  {
		super(relatedModuleType, derivedObjectType);

		try {
			setup(relatedModuleType, superObjectType, derivedObjectType, null);
		} catch (EXRepositoryDeclarationInvalid e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Unlike the three-argument constructor, this one lets EXRepositoryDeclarationInvalid from
	 * setup reach the caller unwrapped.
	 */
	public RTAHookDerivedObjectType(RepositoryModuleType relatedModuleType, RepositoryObjectType superObjectType, RepositoryObjectType derivedObjectType, ISetRW_<IRepositoryAttributeSetTypeID> remainingFinalAttributeSetTypeIDs ) throws EXRepositoryDeclarationInvalid {
		super(relatedModuleType, derivedObjectType);

		setup(relatedModuleType, superObjectType, derivedObjectType, remainingFinalAttributeSetTypeIDs);
	}

	
	private void setup(final RepositoryModuleType relatedModuleType, final RepositoryObjectType superObjectType, final RepositoryObjectType derivedObjectType, final ISetRW_<IRepositoryAttributeSetTypeID> remainingFinalAttributeSetTypeIDs) throws EXRepositoryDeclarationInvalid {
		
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superObjectType);
		Assert.checkArgumentBeeingNotNull(derivedObjectType);

		
		// The inheritance link is recorded from both sides: the derived type gets its super type
		// set, and the super type gets the derived type registered as a sub type.
		addRegistrationAction(new RTAOTSetSuperObjectType(superObjectType, derivedObjectType));
		addRegistrationAction(new RTAOTRegisterSubObjectType(superObjectType, derivedObjectType));

		// These are contributions where the super type is on the child side. The derived type
		// becomes a child of the same parent object type and reuses the same contribution.
		for (ParentRepositoryRelationContributionType parentRepositoryRelationContributionType : superObjectType.getParentRelationContributionTypesToParentObjectTypes()) {
			final RepositoryObjectType parentObjectType = parentRepositoryRelationContributionType.getRelatedObjectType();
			final RepositoryObjectType childObjectType = derivedObjectType;
			
			addRegistrationAction(new RTAOTRegisterParentRelationContributionTypeToParentObjectType(childObjectType, parentObjectType, parentRepositoryRelationContributionType));
		}
		
		for (ParentRepositoryRelationContributionType parentRepositoryRelationContributionType : superObjectType.getParentRelationContributionTypesToChildObjectTypes()) {
			final RepositoryObjectType parentObjectType = derivedObjectType;
			// The child object type is reached through the contribution's relation type and that
			// relation's child contribution, while the derived type takes the parent side.
			final RepositoryObjectType childObjectType = parentRepositoryRelationContributionType.getRelatedRelationType().getChildRelationContributionType().getRelatedObjectType();
			
			addRegistrationAction(new RTAOTRegisterParentRelationContributionTypeToChildObjectType(childObjectType, parentObjectType, parentRepositoryRelationContributionType));
		}
		
		// The super type's occurrence relation contributions are registered on the derived type as
		// they are.
		for (OccurrenceRepositoryRelationContributionType occurenceRepositoryRelationContributionType : superObjectType.getOccurrenceRelationContributionTypes()) { 
			addRegistrationAction(new RTAOTRegisterOccurrenceRelationContributionType(derivedObjectType, occurenceRepositoryRelationContributionType));
		}
		
		for (RepositoryAttributeSetType attributeSetType : superObjectType.getAttributeSetTypes()) {
			final RepositoryAttributeSetTypeFinalizationType finalizationType;
			// With a null set the result is IS_FINAL. With a set, the ID is passed to remove; only
			// when remove returns null does the inherited attribute set keep its own finalization
			// type, and otherwise it is IS_FINAL. Because remove acts on the caller's set, that
			// set afterwards reflects what was taken out here.
			if(remainingFinalAttributeSetTypeIDs != null
					&&  remainingFinalAttributeSetTypeIDs.remove(attributeSetType.getRepositoryAttributeSetTypeID())== null) {
				finalizationType = attributeSetType.getFinalizationType();
			} else {
				finalizationType = RepositoryAttributeSetTypeFinalizationType.IS_FINAL;
			}
			// Each inherited attribute set gets a result from
			// createAttributeSetTypeAndInheritanceHook, built from the original's defining item
			// type and bound to the derived object type; that result is added as a registration
			// action.
			addRegistrationAction(RepositoryAttributeSetType.createAttributeSetTypeAndInheritanceHook(attributeSetType.getDefiningItemType(), attributeSetType, derivedObjectType, finalizationType));
		}
	}

}
