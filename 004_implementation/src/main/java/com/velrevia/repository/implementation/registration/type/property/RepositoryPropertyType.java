/*
 * Property type in the repository's type registration. Each one has a fixed identity (ID, user ID,
 * ID type, fix flag) and four links: attribute set type, data type, data type parameters and
 * occurring relation contribution type. The links start null and are left to package-level actions
 * such as the RTAPT classes to set. load reads a declaration, validates and resolves what it
 * references, checks that the parameters fit the data type, and builds the property type. It then
 * passes the property type to the transaction inside an RTAHookPropertyType action.
 * loadOccurrenceRelationType does not build a property type; it looks one up from its attribute
 * set type.
 */
package com.velrevia.repository.implementation.registration.type.property;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.implementation.registration.type.RepositoryDeclarationItem;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookPropertyType;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.OccuringRepositoryRelationContributionType;
import com.velrevia.repository.interFace.chassis.exceptions.EXIncompatibleTypeOfDataTypeParameters;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeUserID;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.property.RepositoryPropertyTypeIDType;
import com.velrevia.repository.lib.high.declaration.data.item.ItemTypeID;
import com.velrevia.repository.lib.high.declaration.type.RepositoryDeclarationItemTypeID;

public class RepositoryPropertyType extends RepositoryDeclarationItem implements IRepositoryPropertyType {

	/**
	 * One shared item type ID for every property type, built from the key segment "propertytype";
	 * getItemTypeID returns this same instance.
	 */
	public static final ItemTypeID ITEM_TYPE_ID = new RepositoryDeclarationItemTypeID(new KeySegment("propertytype"));
	
	
	private final IRepositoryPropertyTypeID repositoryPropertyTypeID;
	private final IRepositoryPropertyTypeUserID repositoryPropertyTypeUserID;
	private final RepositoryPropertyTypeIDType idType;
	private final boolean isCategoryIndependentlyFixProperty;
	
	/**
	 * These links are package-private and start as null so that actions in this package can set
	 * and clear them; their getters return null until that happens.
	 */
	RepositoryAttributeSetType relatedAttributeSetType = null;
	IRepositoryDataType dataType = null;
	IRepositoryDataTypeParameters dataTypeParameters = null;
	OccuringRepositoryRelationContributionType occuringRepositoryRelationContributionType = null;

	
	/**
	 * All values are read from the declaration first and then validated in the transaction's
	 * context. The user ID and the fix flag are not checked, so a null user ID passes through to
	 * the constructor. The attribute set type is resolved through relatedObjectType, not through
	 * the type manager. The new property type is not attached here; that is left to the hook
	 * action executed at the end.
	 */
	public static void load(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction, IRepositoryPropertyTypeDeclaration propertyTypeDeclaration, RepositoryObjectType relatedObjectType) throws EXRepositoryDeclarationInvalid  {
		IRepositoryPropertyTypeID propertyTypeID = propertyTypeDeclaration.getPropertyTypeID();
		IRepositoryPropertyTypeUserID propertyTypeUserID = propertyTypeDeclaration.getPropertyTypeUserID();
		
		IRepositoryAttributeSetTypeID attributeSetTypeID = propertyTypeDeclaration.getAttributeSetTypeID();
		
		IRepositoryDataTypeID dataTypeID = propertyTypeDeclaration.getDataTypeID();
		IRepositoryDataTypeParameters dataTypeParameters = propertyTypeDeclaration.getDataTypeParameters();
		
		RepositoryPropertyTypeIDType idType = propertyTypeDeclaration.getIDType();		
		
		boolean isCategoryIndependentlyFixProperty = propertyTypeDeclaration.isCategoryIndependentlyFixProperty();
		
		
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryPropertyTypeID.class, propertyTypeID);
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryAttributeSetTypeID.class, attributeSetTypeID);
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryDataTypeID.class, dataTypeID);
		RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "Data Type Parameters", dataTypeParameters);
		RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "ID Tpye", idType);
		
		// These lookups and checks all run before the constructor, so no property type is built
		// unless each of them returns normally.
		RepositoryAttributeSetType attributeSetType = relatedObjectType.findReferencedAttributeSetType(registrationTransaction, attributeSetTypeID);
		attributeSetType.checkPropertyTypeIDIsUnused(registrationTransaction, propertyTypeID);
		IRepositoryDataType dataType = typeManager.getReferencedDataType(registrationTransaction, dataTypeID);
		checkDataTypeToSupportDataTypeParameters(registrationTransaction, dataType, dataTypeParameters);		
		// The constructor only records identity; the links stay null until the hook action, which
		// is given the resolved attribute set type, data type and parameters, is executed.
		RepositoryPropertyType newPropertyType = new RepositoryPropertyType(typeManager, propertyTypeID, propertyTypeUserID, idType, isCategoryIndependentlyFixProperty);
		
		registrationTransaction.execute(new RTAHookPropertyType(attributeSetType, dataType, dataTypeParameters, newPropertyType));
	}


	/**
	 * Does nothing when the declaration names no occurring object type. Otherwise it resolves that
	 * object type through the type manager of occurenceObjectType and fetches the existing
	 * property type from an attribute set type of occurenceObjectType. It then hands both to
	 * OccurrenceRepositoryRelationType.
	 */
	public static void loadOccurrenceRelationType(RepositoryObjectType occurenceObjectType, RegistrationTransaction registrationTransaction, IRepositoryPropertyTypeDeclaration propertyTypeDeclaration) throws EXRepositoryDeclarationInvalid  {
		IRepositoryObjectTypeID objectTypeID = propertyTypeDeclaration.getOccuringObjectTypeID();
		if(objectTypeID != null) {
			RepositoryTypeManager typeManager = occurenceObjectType.getRepositoryTypeManagerImplementation();
			RepositoryObjectType occuringObjectType = typeManager.getReferencedObjectType(registrationTransaction, objectTypeID);
			IRepositoryPropertyTypeID propertyTypeID = propertyTypeDeclaration.getPropertyTypeID();
			RepositoryAttributeSetType attributeSetType = occurenceObjectType.findReferencedAttributeSetType(registrationTransaction, propertyTypeID);
			// The property type is looked up here rather than built, so it must already be
			// reachable from its attribute set type.
			RepositoryPropertyType occurencePropertyType = attributeSetType.getPropertyType(propertyTypeID);
			
			OccurrenceRepositoryRelationType.loadConcreteOccurrenceRelationType(occuringObjectType, occurencePropertyType, registrationTransaction);
		}
	}

	/**
	 * Compatibility is decided by an instance check against the parameters type the data type
	 * reports. A mismatch is reported as EXRepositoryDeclarationInvalid carrying the transaction's
	 * module type ID and an EXIncompatibleTypeOfDataTypeParameters naming both values.
	 */
	private static void checkDataTypeToSupportDataTypeParameters(RegistrationTransaction registrationTransaction, IRepositoryDataType dataType, IRepositoryDataTypeParameters dataTypeParameters) throws EXRepositoryDeclarationInvalid {
		if (! dataType.getRepositoryDataTypeParemtersType().isInstance(dataTypeParameters)) {
			throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new EXIncompatibleTypeOfDataTypeParameters(dataType, dataTypeParameters));
		} 
	}

	/**
	 * Private, and within this class only load calls it. Only the ID is null-checked, and
	 * isFixAttribute is stored as the category-independent fix flag.
	 */
	private RepositoryPropertyType(RepositoryTypeManager repositoryTypeManager, IRepositoryPropertyTypeID repositoryPropertyTypeID, IRepositoryPropertyTypeUserID repositoryPropertyTypeUserID, RepositoryPropertyTypeIDType idType, boolean isFixAttribute) {
		super(repositoryTypeManager);
		
		Assert.checkArgumentBeeingNotNull(repositoryPropertyTypeID);

		this.repositoryPropertyTypeID = repositoryPropertyTypeID;
		this.repositoryPropertyTypeUserID = repositoryPropertyTypeUserID;
		this.idType = idType;
		this.isCategoryIndependentlyFixProperty = isFixAttribute;
	}
	
	public IItemTypeID getItemTypeID(){
		return ITEM_TYPE_ID;
	}
	
	@Override
	public IRepositoryDeclarationItemID getRepositoryDeclarationItemID() {
		return getRepositoryPropertyTypeID();
	}

	@Override
	public IRepositoryPropertyTypeID getRepositoryPropertyTypeID() {
		return repositoryPropertyTypeID;
	}
	
	public IRepositoryPropertyTypeUserID getRepositoryPropertyTypeUserID() {
		return repositoryPropertyTypeUserID;
	}

	@Override
	public RepositoryPropertyTypeIDType getIDType() {
		return idType;
	}

	public boolean isCategoryIndependentlyFixProperty() {
		return isCategoryIndependentlyFixProperty;
	}

	/**
	 * Null until an action such as RTAPTSetRelatedAttributeSetType has set it, and null again
	 * after that action's undo.
	 */
	@Override
	public RepositoryAttributeSetType getAttributeSetType() {
		return relatedAttributeSetType;
	}
	
	/**
	 * Null until set by an action in this package; load checks that the data type exists before
	 * the hook action is executed.
	 */
	@Override
	public IRepositoryDataType getDataType() {
		return dataType;
	}
	
	/**
	 * Once set, load's earlier check means this value matched the parameters type reported by the
	 * data type.
	 */
	public IRepositoryDataTypeParameters getDataTypeParameters() {
		return dataTypeParameters;
	}

	/**
	 * Stays null unless an action such as RTAPTSetOccuringRelationContributionType has linked a
	 * contribution type.
	 */
	@Override
	public OccuringRepositoryRelationContributionType getOccuringRelationContributionType() {
		return occuringRepositoryRelationContributionType;
	}
	
}
