package com.velrevia.repository.lib.high.registration.data;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.listener.ListenerKey;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;

/**
 * Key of a data type cached at a type manager for a declaration item. Every lookup builds a new
 * key, so keys compare by value: the same class and declaration items with equal IDs.
 */
public class RepositoryDeclarationItemListenerKey extends ListenerKey {

	private final Class<?> type;

	private final IRepositoryDeclarationItem item;


	public RepositoryDeclarationItemListenerKey(final Class<?> type, final IRepositoryDeclarationItem item) {
		Assert.checkArgumentBeeingNotNull(type);
		Assert.checkArgumentBeeingNotNull(item);
		this.type = type;
		this.item = item;
	}


	@Override
	public boolean equals(final Object object) {
		if (!(object instanceof RepositoryDeclarationItemListenerKey)) {
			return false;
		}
		final RepositoryDeclarationItemListenerKey other = (RepositoryDeclarationItemListenerKey) object;
		return this.type == other.type && IRepositoryDeclarationItem.EQUAL_ID_HASHER.isEqual(this.item, other.item);
	}


	@Override
	public int hashCode() {
		return 31 * this.type.hashCode() + IRepositoryDeclarationItem.EQUAL_ID_HASHER.getHashCode(this.item);
	}
}
