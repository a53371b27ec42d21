/*
 * Contract for repository access exceptions: each reports a level, a category and the related-type
 * interface that names its subject, and switchRelatedType hands it to the matching handler method.
 * The shared comparators order level and category by enum declaration order.
 */
package com.velrevia.repository.interFace.exceptions;

import com.velrevia.lib.java.collections.IComparator_;
import com.velrevia.lib.java.collections.IHasher_;

public interface IRepositoryAccessException {
	
	
	
	public static final IHasher_<? super ExceptionLevel> IS_EQUAL_EXCEPTION_LEVEL_HASHER = IHasher_.EQUALS_HASHER;
	public static final IHasher_<? super ExceptionCategory> IS_EQUAL_EXCEPTION_CATEGORY_HASHER = IHasher_.EQUALS_HASHER;
	/**
	 * With this comparator EXCEPTION sorts before WARNING and INFORMATION, which MessageSet reads
	 * as the highest level.
	 */
	public static final IComparator_<ExceptionLevel> NATURAL_EXCEPTION_LEVEL_COMPARATOR = new IComparator_.ComparableComparator<ExceptionLevel>();
	public static final IComparator_<ExceptionCategory> NATURAL_EXCEPTION_CATEGORY_COMPARATOR = new IComparator_.ComparableComparator<ExceptionCategory>();
	
	
	
	
	public ExceptionLevel getExceptionLevel();
	
	public ExceptionCategory getExceptionCategory();
	
	public Class<? extends IEXRepositoryRelated> getRelatedType();
	
	public void switchRelatedType(IRelatedTypeCaseHandler caseHandler);
	
}
