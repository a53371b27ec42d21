/*
 * Base contract for a type that can take part in generic modification: it exposes its repository
 * declaration item and the manager that owns these wrappers.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.type;

import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.manager.IGenericModificationTypeManager;

public interface IAbstractGenericModificationType {
	/**
	 * General accessor; each subtype deprecates it in favour of its own typed getter.
	 */
	IRepositoryDeclarationItem getRepositoryDeclarationItem();

	IGenericModificationTypeManager getGenericModificationTypeManager();
}
