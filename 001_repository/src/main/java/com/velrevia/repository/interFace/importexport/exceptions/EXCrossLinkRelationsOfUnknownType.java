/*
 * Informational, invalid-data exception that carries a group of cross-link relation samples
 * together with the relation type ID that was not recognised. Both values are stored as passed and
 * exposed through plain getters. Only the type ID takes part in the compare properties. The class
 * implements no more specific related interface, so getRelatedType returns the unspecified marker.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryUnspecifiedRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EXCrossLinkRelationsOfUnknownType extends RepositoryAccessException {
	
	private final Collection<ICrossLinkRepositoryRelationSample> relationsOfUnknownType;
	private final IRepositoryRelationTypeID unknownRelationTypeID;
	
	/**
	 * Keeps the caller's collection reference rather than a copy, so later changes to that
	 * collection show through getRelationsOfUnknownType.
	 */
	public EXCrossLinkRelationsOfUnknownType(	Collection<ICrossLinkRepositoryRelationSample> relationsOfUnknownType, 
											IRepositoryRelationTypeID unknownRelationTypeID) {
		this.relationsOfUnknownType = relationsOfUnknownType;
		this.unknownRelationTypeID = unknownRelationTypeID;
	}
	
	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.INFORMATION;
	}
	
	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.INVALID_DATA;
	}
	
	public Collection<ICrossLinkRepositoryRelationSample> getRelationsOfUnknownType() {
		return relationsOfUnknownType;
	}
	
	public IRepositoryRelationTypeID getUnknownRelationTypeID() {
		return unknownRelationTypeID;
	}
	
	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryUnspecifiedRelated.class;
	}
	
	/**
	 * Lists only the unknown type ID with its type-ID hasher; the relation samples are left out,
	 * so the list carries nothing that tells instances apart by the relations they hold.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryRelationTypeID>(this.unknownRelationTypeID, IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER));
		
		return compareProperties;
	}
	
}
