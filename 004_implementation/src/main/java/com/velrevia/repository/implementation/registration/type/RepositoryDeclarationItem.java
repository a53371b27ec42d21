/*
 * Abstract base for declaration items tied to one RepositoryTypeManager. It uses the declaration
 * item ID as the item UID and exposes the manager both as the implementation class and as the
 * read-only interface.
 */
package com.velrevia.repository.implementation.registration.type;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.interFace.declaration.data.item.IItemUID;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;

public abstract class RepositoryDeclarationItem implements IRepositoryDeclarationItem {

	private final RepositoryTypeManager	repositoryTypeManager;

	public RepositoryDeclarationItem(RepositoryTypeManager repositoryTypeManager) {
		Assert.checkArgumentBeeingNotNull(repositoryTypeManager);

		this.repositoryTypeManager = repositoryTypeManager;
	}

	public IItemUID getItemUID() {
		// Returns the declaration item ID as the item UID, so both identify the item by the same
		// value.
		return getRepositoryDeclarationItemID();
	}

	public RepositoryTypeManager getRepositoryTypeManagerImplementation() {
		return this.repositoryTypeManager;
	}

	public IRepositoryTypeManagerRO getRepositoryTypeManagerRO() {
		// Returns the same manager, typed as the read-only interface.
		return getRepositoryTypeManagerImplementation();
	}
}
