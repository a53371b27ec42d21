/*
 * Reports, at warning level under the modified-data category, that cross-link relations conflict
 * for one relation type, role and object sample. The constructor turns those three values into a
 * set of single-contribution references through a factory on
 * CrossLinkRepositoryRelationsReference. That set is both what getRelationContributionsReferences
 * returns and the only value listed for comparison. getRelatedType points consumers to the
 * cross-link-contributions interface.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXCrossLinkRelationContributionsRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationsReference;

import java.util.ArrayList;
import java.util.List;

public class EXConflictingCrossLinkRelationsChanged extends RepositoryAccessException implements IEXCrossLinkRelationContributionsRelated {

	/**
	 * Built once in the constructor and never reassigned; the same set instance is returned by the
	 * getter and placed in the compare list.
	 */
	private final ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> relationContributionsReferences;

	
	
	/**
	 * Takes only the identifying triple and derives the set here, so callers cannot pass in a
	 * prebuilt set.
	 */
	public EXConflictingCrossLinkRelationsChanged(IRepositoryRelationTypeID relationTypeID, IRepositoryRelationContributionRoleID roleID, IRepositoryPropertySetSample objectID) {
		this.relationContributionsReferences = CrossLinkRepositoryRelationsReference.createSetWithPassedContributionOnly(relationTypeID, roleID, objectID);
	}


	@Override
	public ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> getRelationContributionsReferences(){
		return relationContributionsReferences;
	}

	/**
	 * Declared final, so subclasses keep reporting the cross-link-contributions interface as the
	 * related type.
	 */
	@Override
	public final Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXCrossLinkRelationContributionsRelated.class;
	}



	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.WARNING;
	}

	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.MODIFIED_DATA;
	}

	/**
	 * Builds a new list on each call with one entry: the contribution set paired with the hasher
	 * that treats sets referencing an equal set of relations as equal.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution>>(this.relationContributionsReferences, ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution.SETS_REFERENCING_EQUAL_SET_OF_RELATIONS_HASHER));
		return compareProperties;
	}
}
