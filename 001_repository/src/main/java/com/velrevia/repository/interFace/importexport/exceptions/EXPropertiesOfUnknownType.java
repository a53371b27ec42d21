/*
 * Exception naming one unknown property type ID together with a collection of object references,
 * both stored as given by the constructor. It implements the multi-object interface, so the
 * references are returned through getObjectReferences. It reports INFORMATION level with an
 * invalid-property-data category.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryObjectsRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EXPropertiesOfUnknownType extends RepositoryAccessException implements IEXRepositoryObjectsRelated {

	/**
	 * The collection passed in is kept, not copied, so later changes made by the caller show
	 * through the getter.
	 */
	final private Collection<IRepositoryObjectReference> objectReferences;
	final private IRepositoryPropertyTypeID unknownPropertyTypeID;

	public EXPropertiesOfUnknownType(Collection<IRepositoryObjectReference> objectReferences, IRepositoryPropertyTypeID unknownPropertyTypeID) {
		this.objectReferences = objectReferences;
		this.unknownPropertyTypeID = unknownPropertyTypeID;
	}

	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.INFORMATION;
	}

	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.INVALID_PROPERTY_DATA;
	}

	@Override
	public Collection<IRepositoryObjectReference> getObjectReferences() {
		return objectReferences;
	}

	public IRepositoryPropertyTypeID getUnknownPropertyTypeID() {
		return unknownPropertyTypeID;
	}
	
	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryObjectsRelated.class;
	}

	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// Only the unknown property type ID is listed, paired with its type-ID hasher. The object
		// references are left out, so two instances with the same type ID but different objects
		// give the same single compare property.
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<>();
		compareProperties.add(new ComparePropertyWithHasher<>(unknownPropertyTypeID, IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER));
		return compareProperties;
	}

}
