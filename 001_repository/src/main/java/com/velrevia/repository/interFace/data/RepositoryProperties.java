/*
 * Resolves type information for a property. getPropertyContext bundles a property type with its
 * data type and data type parameters. It takes either the property type itself, or a property
 * reference whose object type is looked up in the interface's type manager.
 * getValueRangeKeysForEnumerationProperty then reads the enumeration keys from such a context when
 * its parameters are enumeration parameters.
 */
package com.velrevia.repository.interFace.data;

import com.velrevia.lib.java.collections.ISortedSet_;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.registration.data.lib.AbstractRepositoryDataTypeEnumeration;

public class RepositoryProperties {

	@SuppressWarnings("unused")
	private static final ILogger LOGGER = Logger.getLogger(RepositoryProperties.class);

	/**
	 * Holder whose fields are final and set once by the constructor. Values are stored without any
	 * null check.
	 */
	public static class RepositoryPropertyContext {
		final private IRepositoryPropertyType repositoryPropertyType;
		final private IRepositoryDataType repositoryDataType;
		final private IRepositoryDataTypeParameters repositoryDataTypeParameters; 
		
		public RepositoryPropertyContext(IRepositoryPropertyType repositoryPropertyType, IRepositoryDataType repositoryDataType, IRepositoryDataTypeParameters repositoryDataTypeParameters) {
			super();
			this.repositoryPropertyType = repositoryPropertyType;
			this.repositoryDataType = repositoryDataType;
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
		}
		
		public IRepositoryPropertyType getRepositoryPropertyType() {
			return this.repositoryPropertyType;
		}
		public IRepositoryDataType getRepositoryDataType() {
			return this.repositoryDataType;
		}
		public IRepositoryDataTypeParameters getRepositoryDataTypeParameters() {
			return this.repositoryDataTypeParameters;
		}
	}
	
	/**
	 * Returns null unless the parameters are EnumerationParameters, and that includes null
	 * parameters, since instanceof is false for null. Otherwise it returns the parameters' sorted
	 * value set.
	 */
	public static ISortedSet_<String> getValueRangeKeysForEnumerationProperty(RepositoryPropertyContext propertyContext) {
		ISortedSet_<String> valueRangeKeysAsEditorValue = null;
		
		if (propertyContext.getRepositoryDataTypeParameters() instanceof AbstractRepositoryDataTypeEnumeration.EnumerationParameters) {
			final AbstractRepositoryDataTypeEnumeration.EnumerationParameters enumerationRepositoryDataTypeParameters = (AbstractRepositoryDataTypeEnumeration.EnumerationParameters) propertyContext.getRepositoryDataTypeParameters();
			valueRangeKeysAsEditorValue = enumerationRepositoryDataTypeParameters.getValues();
		}
				
		return valueRangeKeysAsEditorValue;
	}

	/**
	 * Resolution runs from the reference to the object reference, then to the object type ID, the
	 * object type from the type manager, the attribute set type holding the property ID, and
	 * finally the property type. There are no null checks, so an unresolved step fails at the next
	 * call on it.
	 */
	public static RepositoryPropertyContext getPropertyContext(IRepositoryPropertyReference propertyReference, IRepositoryInterfaceRO repositoryInterface) 
			{
		IRepositoryTypeManagerRO typeManager = repositoryInterface.getTypeManager();

		final IRepositoryPropertyTypeID propertyTypeID = propertyReference.getPropertyTypeID();
		IRepositoryObjectReference objectReference = propertyReference.getObjectReference();
		final IRepositoryObjectTypeID objectTypeID = objectReference.getObjectTypeID();
		final IRepositoryObjectType objectType = typeManager.getObjectType(objectTypeID);
		
		IRepositoryAttributeSetType repositoryAttributeSetType = objectType.getAttributeSetType(propertyTypeID);
		final IRepositoryPropertyType repositoryPropertyType = repositoryAttributeSetType.getPropertyType(propertyTypeID);
		return getPropertyContext(repositoryPropertyType);
	}

	/**
	 * Reads the data type and its parameters from the property type once, so the context keeps all
	 * three together.
	 */
	public static RepositoryPropertyContext getPropertyContext(IRepositoryPropertyType repositoryPropertyType) {

		final IRepositoryDataType repositoryDataType = repositoryPropertyType.getDataType();
		final IRepositoryDataTypeParameters repositoryDataTypeParameters = repositoryPropertyType.getDataTypeParameters();

		return new RepositoryPropertyContext(repositoryPropertyType, repositoryDataType, repositoryDataTypeParameters);
	}

}
