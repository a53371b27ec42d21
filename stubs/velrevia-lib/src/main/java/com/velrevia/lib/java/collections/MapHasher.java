/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMap_;

/**
 * Compares maps: equal when they have the same keys, under the maps' own key equality, and the
 * values of each key are equal under the value hasher. The value hasher may ask getCurrentKey()
 * which key its values belong to, so that it can compare values of different keys differently.
 */
public class MapHasher<K, V> implements IHasher_<IMap_<K, V>> {

	private final IHasher_<? super V> valueHasher;
	/** The key whose values are being compared or hashed; null outside isEqual() and getHashCode(). */
	private K currentKey;


	public MapHasher(final IHasher_<? super V> valueHasher) {
		this.valueHasher = valueHasher;
	}


	/**
	 * @return the key whose values the value hasher is being asked about
	 */
	public K getCurrentKey() {
		return this.currentKey;
	}


	@Override
	public boolean isEqual(final IMap_<K, V> map1, final IMap_<K, V> map2) {
		if (map1 == map2) {
			return true;
		}
		if (map1 == null || map2 == null || map1.size() != map2.size()) {
			return false;
		}
		// Saved and restored, so that a value hasher may itself compare maps with this hasher
		final K outerKey = this.currentKey;
		try {
			for (final IEntry_<? extends K, ? extends V> entry : map1) {
				final K key = entry.getKey();
				// Same size and every key of map1 in map2 means the same key set
				if (!map2.containsKey(key)) {
					return false;
				}
				this.currentKey = key;
				if (!this.valueHasher.isEqual(entry.getValue(), map2.getByKey(key))) {
					return false;
				}
			}
			return true;
		} finally {
			this.currentKey = outerKey;
		}
	}


	/**
	 * The sum of the values' codes, so that it does not depend on the order of the entries. Keys do
	 * not contribute, since no key hasher is known here; equal maps still hash alike.
	 */
	@Override
	public int getHashCode(final IMap_<K, V> map) {
		if (map == null) {
			return 0;
		}
		final K outerKey = this.currentKey;
		try {
			int hashCode = map.size();
			for (final IEntry_<? extends K, ? extends V> entry : map) {
				this.currentKey = entry.getKey();
				hashCode += this.valueHasher.getHashCode(entry.getValue());
			}
			return hashCode;
		} finally {
			this.currentKey = outerKey;
		}
	}
}
