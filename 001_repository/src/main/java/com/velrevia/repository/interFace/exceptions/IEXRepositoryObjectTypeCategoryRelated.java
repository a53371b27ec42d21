/*
 * Related-type interface for exceptions about an object type category, giving its reference and
 * category ID value; switchRelatedType routes it to caseObjectTypeCategoryRelated.
 */
package com.velrevia.repository.interFace.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategoryReference;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;

public interface IEXRepositoryObjectTypeCategoryRelated extends IEXRepositoryRelated {

	public IRepositoryObjectTypeCategoryReference getObjectTypeCategoryReference();

	public IRepositoryObjectTypeCategoryID getObjectTypeCategoryValue();
}
