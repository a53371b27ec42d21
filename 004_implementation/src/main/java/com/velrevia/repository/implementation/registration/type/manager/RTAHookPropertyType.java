/*
 * Builds the hook that attaches a property type to an attribute set type. It sets the property's
 * attribute set, data type and data type parameters. It then passes the attribute set's object
 * type to ObjectTypeProcessor, and for each object type visited, registers the property with that
 * type's attribute set of the same ID.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.attributeset.RTAATRegisterPropertyType;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.object.ObjectTypeProcessor;
import com.velrevia.repository.implementation.registration.type.object.RTAOTRegisterAttributeSetTypeForPropertyType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.property.RTAPTSetDataType;
import com.velrevia.repository.implementation.registration.type.property.RTAPTSetDataTypeParameters;
import com.velrevia.repository.implementation.registration.type.property.RTAPTSetRelatedAttributeSetType;
import com.velrevia.repository.implementation.registration.type.property.RepositoryPropertyType;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;

public class RTAHookPropertyType extends RTAHookType {
	/**
	 * All four arguments are required, and the type manager comes from the attribute set type.
	 */
	public RTAHookPropertyType(RepositoryAttributeSetType relatedAttributeSetType, IRepositoryDataType dataType, IRepositoryDataTypeParameters dataTypeParameters, final RepositoryPropertyType propertyType) {
		super(relatedAttributeSetType.getRepositoryTypeManagerImplementation());
		
		Assert.checkArgumentBeeingNotNull(relatedAttributeSetType);
		Assert.checkArgumentBeeingNotNull(dataType);
		Assert.checkArgumentBeeingNotNull(dataTypeParameters);
		Assert.checkArgumentBeeingNotNull(propertyType);
		
		addRegistrationAction(new RTAPTSetRelatedAttributeSetType(propertyType, relatedAttributeSetType));
		addRegistrationAction(new RTAPTSetDataType(propertyType, dataType));
		addRegistrationAction(new RTAPTSetDataTypeParameters(propertyType, dataTypeParameters));
		

		// Only the ID is captured, because each visited object type must be matched to its own
		// attribute set type rather than to the one passed in.
		final IRepositoryAttributeSetTypeID attributeSetTypeID = relatedAttributeSetType.getRepositoryAttributeSetTypeID();
		
		try {
			ObjectTypeProcessor.forObjectTypeAndAllSubTypes(relatedAttributeSetType.getObjectType(), new ObjectTypeProcessor.IObjectTypeVisitor(){
	
				// This runs once per visited object type. The anonymous class calls
				// addRegistrationAction on the enclosing hook, so its actions follow the three set
				// actions above.
				public void visit(RepositoryObjectType objectType) throws EXRepositoryDeclarationInvalid {
					RepositoryAttributeSetType currentAttributeSetType = objectType.findAttributeSetType(attributeSetTypeID);
					// Every visited object type must already carry an attribute set with this ID;
					// otherwise the state check fails.
					Assert.checkState(currentAttributeSetType != null);
					addRegistrationAction(new RTAATRegisterPropertyType(currentAttributeSetType, propertyType));
					// Each visited object type adds two actions here, so if the processor visits
					// three object types, the hook ends with nine actions in total.
					addRegistrationAction(new RTAOTRegisterAttributeSetTypeForPropertyType(currentAttributeSetType, propertyType));
				}

			});
		} catch (Exception e) {
			// Any exception from the traversal or the visitor, including
			// EXRepositoryDeclarationInvalid, leaves the constructor as a RuntimeException.
			throw new RuntimeException(e);
		}
		

	}
}
