/*
 * Repository element identified by a UID and carrying a name, with a shared hasher that keys
 * elements by UID.
 */
package com.velrevia.repository.implementation.prototype.data;

import com.velrevia.lib.java.collections.IHasher_;

public interface IRepositoryElement {

	/**
	 * Equality and hash use the UID alone, so two elements with equal UIDs but different names
	 * count as the same key; a null UID throws NullPointerException here.
	 */
	public final IHasher_<IRepositoryElement> EQUAL_KEYS = new IHasher_<IRepositoryElement>() {

		public boolean isEqual(IRepositoryElement repositoryElement1, IRepositoryElement repositoryElement2) {
			return repositoryElement1.getUID().equals(repositoryElement2.getUID());
		}

		public int getHashCode(IRepositoryElement repositoryElement) {
			return repositoryElement.getUID().hashCode();
		}
	};

	public String getUID();
	public String getName();
}
