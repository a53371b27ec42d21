/*
 * Models one attribute set type during registration: an ID, finalization type and conflict type
 * fixed at construction, plus links (defining item type, related object type, property types,
 * child object types, cross-link relation contributions) held in package-private fields that the
 * RTAAT actions in this package write directly. Instances come only from the two static factories,
 * because the constructor is private. load validates a declaration against its object type and
 * hands the new instance to a hook action executed in the transaction.
 * createAttributeSetTypeAndInheritanceHook copies an existing instance under a new finalization
 * type and returns an inheritance hook without executing it.
 */
package com.velrevia.repository.implementation.registration.type.attributeset;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.implementation.registration.type.RepositoryDeclarationItem;
import com.velrevia.repository.implementation.registration.type.item.RepositoryItemType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookAttributeSetType;
import com.velrevia.repository.implementation.registration.type.manager.RTAInheritanceHookAttributeSetType;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.property.RepositoryPropertyType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.CrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnexpectedFinalizationType;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.attributeset.RepositoryAttributeSetTypeConflictType;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.attributeset.RepositoryAttributeSetTypeFinalizationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IAbstractRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.declaration.data.item.ItemTypeID;
import com.velrevia.repository.lib.high.declaration.type.RepositoryDeclarationItemTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryObjectTypeAttributeSetTypes;

/**
 * This special RepositoryAttributeSetType class
 * is only used by the implementation and defines some
 * implementation internal methods
 */
public class RepositoryAttributeSetType extends RepositoryDeclarationItem implements IRepositoryAttributeSetType {
	/**
	 * A single item type ID that every attribute set type reports from getItemTypeID.
	 */
	public final static ItemTypeID ITEM_TYPE_ID = new RepositoryDeclarationItemTypeID(new KeySegment("attributesettype"));
	
	private final IRepositoryAttributeSetTypeID repositoryAttributeSetTypeID;
	private final RepositoryAttributeSetTypeFinalizationType finalizationType;
	private final RepositoryAttributeSetTypeConflictType conflictType;

	/**
	 * Starts null; RTAATSetDefiningItemType sets it and its undo resets it to null.
	 */
	RepositoryItemType definingItemType = null;
	/**
	 * Starts null; RTAATSetRelatedObjectType sets it and its undo resets it, and getObjectType
	 * returns this field.
	 */
	RepositoryObjectType relatedObjectType = null;
	/**
	 * Keyed by property type ID, with key equality decided by the item type ID hasher passed in.
	 */
	final IMapRW_<IRepositoryPropertyTypeID, RepositoryPropertyType> propertyTypes = new HashMap_<IRepositoryPropertyTypeID, RepositoryPropertyType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
	/**
	 * Child set, compared by the declaration item hasher; RTAATRegisterChildObjectType adds and
	 * removes entries.
	 */
	final ISetRW_<RepositoryObjectType> childObjectTypes = new HashSet_<RepositoryObjectType>(IRepositoryDeclarationItem.EQUAL_ID_HASHER);
	/**
	 * Holds only contributions that had a related relation type when
	 * RTAATRegisterRelationContributionTypeToConcreteRelation added them.
	 */
	final ISetRW_<CrossLinkRepositoryRelationContributionType> relationContributionTypesToConcreteRelations = new HashSet_<CrossLinkRepositoryRelationContributionType>(IAbstractRepositoryRelationContributionType.IS_EQUAL_IRELATION_CONTRIBUTION_HASHER);
			
	/**
	 * Validates one attribute set type declaration, builds the instance and registers it through a
	 * hook action run in the given transaction; nothing is returned. The steps run in order: null
	 * checks on the attribute set type ID, the object type ID and the conflict type, then
	 * resolving the object type, then rejecting an ID already used on that object type, then the
	 * referencability check, and only then construction.
	 */
	public static void load(
			RepositoryItemType definingItemType,
			RegistrationTransaction registrationTransaction, 
			IRepositoryAttributeSetTypeDeclaration attributeSetTypeDeclaration, 
			RepositoryAttributeSetTypeFinalizationType finalizationType
	)throws EXRepositoryDeclarationInvalid {
		// The type manager comes from the defining item type, and the same manager is given to the
		// new instance.
		RepositoryTypeManager typeManager = definingItemType.getRepositoryTypeManagerImplementation();

		IRepositoryAttributeSetTypeID attributeSetTypeID = attributeSetTypeDeclaration.getAttributeSetTypeID();
		IRepositoryObjectTypeID objectTypeID = attributeSetTypeDeclaration.getObjectTypeID();
		RepositoryAttributeSetTypeConflictType conflictType = attributeSetTypeDeclaration.getConflictType();
		
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryAttributeSetTypeID.class, attributeSetTypeID);
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, objectTypeID);
		RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "conflict type", conflictType);
		
		RepositoryObjectType objectType = typeManager.getReferencedObjectType(registrationTransaction, objectTypeID);
		objectType.checkAttributeSetTypeIDIsUnused(registrationTransaction, attributeSetTypeID);
		// For example, a declaration whose ID equals NonInherited.ID_ID skips the check whatever
		// its finalization; any other ID calls checkToBeReferencable only when its finalization
		// type is final.
		if(! IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(attributeSetTypeID, BaseRepositoryObjectTypeAttributeSetTypes.NonInherited.ID_ID)){
			// the non inherited attribute set type skips the referencability check
			if(finalizationType.isFinal()){
				objectType.checkToBeReferencable(registrationTransaction);
			}
		}
		
		// The new instance starts with null links and empty collections; load itself fills none of
		// them.
		RepositoryAttributeSetType newAttributeSetType = new RepositoryAttributeSetType(typeManager, attributeSetTypeID, finalizationType, conflictType);

		// Callers reach the new type only through what the hook action records, since load does
		// not return it.
		registrationTransaction.execute(new RTAHookAttributeSetType(definingItemType, objectType, newAttributeSetType));
	}
	
	/**
	 * Copies an existing attribute set type for inheritance, keeping its type manager, ID and
	 * conflict type but none of its links or collections. It refuses to loosen finalization: a
	 * final source with a not-final new type throws, while every other combination passes. The
	 * returned hook has not been executed.
	 */
	public static RTAInheritanceHookAttributeSetType createAttributeSetTypeAndInheritanceHook(
			RepositoryItemType definingItemType,
			RepositoryAttributeSetType repositoryAttributeSetType,
			RepositoryObjectType objectType, 
			RepositoryAttributeSetTypeFinalizationType newFinalizationType
	)throws EXRepositoryDeclarationInvalid {
		if(newFinalizationType.isNotFinal()) {
			if(repositoryAttributeSetType.getFinalizationType().isFinal()){
				// The error is reported against the source type's ID and names the requested
				// finalization type.
				throw new EXRepositoryDeclarationInvalid(repositoryAttributeSetType.getRepositoryDeclarationItemID(), new EXUnexpectedFinalizationType(newFinalizationType));
			}
		}
		RepositoryAttributeSetType newAttributeSetType = new RepositoryAttributeSetType(repositoryAttributeSetType.getRepositoryTypeManagerImplementation(), repositoryAttributeSetType.getRepositoryAttributeSetTypeID(), newFinalizationType, repositoryAttributeSetType.getConflictType());
		// The source type is passed first, then the defining item, the object type and the copy.
		RTAInheritanceHookAttributeSetType hookAttributeSetTypes = new RTAInheritanceHookAttributeSetType(repositoryAttributeSetType, definingItemType, objectType, newAttributeSetType);
		return hookAttributeSetTypes;
	}

	private RepositoryAttributeSetType(
			RepositoryTypeManager repositoryTypeManager,
			IRepositoryAttributeSetTypeID repositoryAttributeSetTypeID,
			RepositoryAttributeSetTypeFinalizationType finalizationType,
			RepositoryAttributeSetTypeConflictType conflictType
	){
		super(repositoryTypeManager);

		Assert.checkArgumentBeeingNotNull(repositoryAttributeSetTypeID);
		Assert.checkArgumentBeeingNotNull(finalizationType);
		Assert.checkArgumentBeeingNotNull(conflictType);

		this.repositoryAttributeSetTypeID = repositoryAttributeSetTypeID;
		this.finalizationType = finalizationType;
		this.conflictType = conflictType;
	}
	
	/*************************
	 * utility functions
	 *************************/
	
	public final IItemTypeID getItemTypeID(){
		return ITEM_TYPE_ID;
	}
	
	/**
	 * The declaration item ID is the attribute set type ID itself, so both getters return the same
	 * object.
	 */
	public IRepositoryDeclarationItemID getRepositoryDeclarationItemID() {
		return getRepositoryAttributeSetTypeID();
	}

	/**
	 * @invar result != null;
	 **/
	public IRepositoryAttributeSetTypeID getRepositoryAttributeSetTypeID() {
		return repositoryAttributeSetTypeID;
	}

	/**
	 * Throws unless the finalization type reports not-final; the error is attributed to the
	 * transaction's module type ID, not to this attribute set type's ID as in the inheritance
	 * factory.
	 */
	public void checkToBeNotFinal(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		if(! this.isNotFinal()){
			throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new EXUnexpectedFinalizationType(this.getFinalizationType()));
		}
	}
	
	public void checkPropertyTypeIDIsUnused(RegistrationTransaction registrationTransaction, IRepositoryPropertyTypeID id) throws EXRepositoryDeclarationInvalid {
		// An ID already present in the property map makes the type manager's not-found assertion
		// fail.
		RepositoryTypeManager.assertDeclarationItemIsNotFound(registrationTransaction, id, this.findPropertyType(id));
	}
	
	/**
	 * Same lookup as checkPropertyTypeIDIsUnused, but it asserts that a property type is present
	 * and returns it.
	 */
	public RepositoryPropertyType findReferencedPropertyType(RegistrationTransaction registrationTransaction, IRepositoryPropertyTypeID id) throws EXRepositoryDeclarationInvalid {
		RepositoryPropertyType type = this.findPropertyType(id);
		RepositoryTypeManager.assertDeclarationItemIsFound(registrationTransaction, id, type);
		return type;
	}

	/**
	 * Can return null for an unregistered ID, which is why getPropertyType and
	 * findReferencedPropertyType check the result.
	 */
	public RepositoryPropertyType findPropertyType(IRepositoryPropertyTypeID propertyTypeID){
		return this.propertyTypes.getByKey(propertyTypeID);
	}

	// implementation specific method
	
	/**
	 * @return true, iff the AttributeSetType is not marked as 'not final'.
	 */
	public boolean isFinal(){
		return getFinalizationType().isFinal();
	}

	/**
	 * @return true, iff the AttributeSetType is marked as 'not final'.
	 */
	public boolean isNotFinal(){
		return getFinalizationType().isNotFinal();
	}
	
	/**
	 * Null until the defining item type has been set.
	 */
	public RepositoryItemType getDefiningItemType(){
		return this.definingItemType;
	}

	/**
	 * Returns relatedObjectType, which is null until it has been set.
	 */
	public RepositoryObjectType getObjectType(){
		return this.relatedObjectType;
	}

	/**
	 * @invar result != null;
	 */
	public RepositoryAttributeSetTypeFinalizationType getFinalizationType() {
		return finalizationType;
	}
	
	/**
	 * @invar result != null;
	 */
	public RepositoryAttributeSetTypeConflictType getConflictType() {
		return conflictType;
	}

	
	public ICollection_<? extends RepositoryPropertyType> getPropertyTypes(){
		return this.propertyTypes.values();
	}
	
	/**
	 * @invar result != null;
	 */
	public RepositoryPropertyType getPropertyType(IRepositoryPropertyTypeID id){
		RepositoryPropertyType propertyType = this.findPropertyType(id);
		// An unknown ID fails as a bad argument here, rather than through the declaration-invalid
		// exception that findReferencedPropertyType throws.
		Assert.checkArgumentBeeingNotNull(propertyType);
		return propertyType;
	}

	/**
	 * @invar Assert.checkArgumentBeeingNotNull(result);
	 */
	public ICollection_<? extends RepositoryObjectType> getChildObjectTypes() {
		// Returns the field itself rather than a copy, so callers see later registrations and
		// undos.
		return this.childObjectTypes;
	}
	
	/**
	 * @invar Assert.checkArgumentBeeingNotNull(result);
	 */
	public ICollection_<? extends CrossLinkRepositoryRelationContributionType> getCrossLinkRelationContributionTypesToConcreteRelationTypes() {
		// Returns the live set itself, typed as a read-only collection.
		return this.relationContributionTypesToConcreteRelations;
	}
}
