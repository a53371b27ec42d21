/*
 * Informational, invalid-data exception for a group of object samples whose object type ID was not
 * recognised, the object counterpart of EXCrossLinkRelationsOfUnknownType. It stores the samples
 * and the type ID as passed, exposes both through its own getters and reports the unspecified
 * related type. Comparison uses the type ID only.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryUnspecifiedRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EXObjectsOfUnknownType extends RepositoryAccessException {
	
	private final Collection<IRepositoryObjectSample> objectsOfUnknownType;
	private final IRepositoryObjectTypeID unknownObjectTypeID;
	
	/**
	 * Keeps the collection by reference and does not check that each sample actually carries the
	 * given type ID.
	 */
	public EXObjectsOfUnknownType(	Collection<IRepositoryObjectSample> objectsOfUnknownType, 
									IRepositoryObjectTypeID unknownObjectTypeID) {
		this.objectsOfUnknownType = objectsOfUnknownType;
		this.unknownObjectTypeID = unknownObjectTypeID;
	}
	
	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.INFORMATION;
	}
	
	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.INVALID_DATA;
	}
	
	public Collection<IRepositoryObjectSample> getObjectsOfUnknownType() {
		return objectsOfUnknownType;
	}
	
	public IRepositoryObjectTypeID getUnknownObjectTypeID() {
		return unknownObjectTypeID;
	}
	
	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryUnspecifiedRelated.class;
	}
	
	/**
	 * Single entry: the unknown type ID with the hasher that treats equal object type IDs as
	 * equal; the samples are omitted, so the list depends only on the type.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectTypeID>(this.unknownObjectTypeID, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER));
		
		return compareProperties;
	}
	
}
