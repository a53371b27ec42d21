/*
 * Describes one repository change as three collections: UIDs of destroyed elements, and the
 * changed and created elements themselves.
 */
package com.velrevia.repository.implementation.prototype.data;

import com.velrevia.lib.java.collections.ICollection_;

public interface IRepositoryChangedNotification {
	
	public ICollection_<String> getUIDsOfDestroyedRepositoryElements();

	public ICollection_<IRepositoryElement> getChangedRepositoryElements();
	public ICollection_<IRepositoryElement> getCreatedRepositoryElements();
}
