/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.maps;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IHasher_;

/**
 * A map whose keys are compared and hashed only by its hasher. Iterates in insertion order.
 */
public class HashMap_<K, V> extends AbstractMap_<K, V> implements IMapRW_<K, V> {

	public HashMap_(final IHasher_<? super K> hasher) {
		this(16, hasher);
	}


	public HashMap_(final int expectedSize, final IHasher_<? super K> hasher) {
		super(new HashSet_<Entry<K, V>>(expectedSize, entryHasher(hasher)), hasher);
	}


	public HashMap_(final IMap_<? extends K, ? extends V> map, final IHasher_<? super K> hasher) {
		this(map.size(), hasher);
		putAll(map);
	}


	/**
	 * Takes entries from any collection of them; a map is one.
	 */
	public HashMap_(final ICollection_<? extends IEntry_<? extends K, ? extends V>> entries, final IHasher_<? super K> hasher) {
		this(entries.size(), hasher);
		for (final IEntry_<? extends K, ? extends V> entry : entries) {
			put(entry.getKey(), entry.getValue());
		}
	}


	/**
	 * Entries are equal when their keys are, under the map's hasher.
	 */
	private static <K, V> IHasher_<Entry<K, V>> entryHasher(final IHasher_<? super K> hasher) {
		Assert.checkArgumentBeeingNotNull(hasher);
		return new IHasher_<Entry<K, V>>() {

			@Override
			public boolean isEqual(final Entry<K, V> entry1, final Entry<K, V> entry2) {
				return hasher.isEqual(entry1.getKey(), entry2.getKey());
			}

			@Override
			public int getHashCode(final Entry<K, V> entry) {
				return hasher.getHashCode(entry.getKey());
			}
		};
	}
}
