/*
 * Marker subtype of IItemTypeID naming a repository implementation type.
 */
package com.velrevia.repository.interFace.implementation;

import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;

public interface IRepositoryImplementationTypeID extends IItemTypeID {
	
}
