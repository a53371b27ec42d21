/*
 * Declaration item subtype that adds no members of its own.
 */
package com.velrevia.repository.interFace.registration.type.data;

import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;

public interface IRepositoryObjectTypeCategoryMetaType extends IRepositoryDeclarationItem {

}
