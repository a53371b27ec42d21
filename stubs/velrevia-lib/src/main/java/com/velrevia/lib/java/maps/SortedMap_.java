/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.maps;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.IComparator_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.ISortedSetIteratorRW_;
import com.velrevia.lib.java.collections.SortedSet_;

/**
 * A map in ascending key order; keys with sgn() == 0 are the same key.
 */
public class SortedMap_<K, V> extends AbstractMap_<K, V> implements ISortedMapRW_<K, V> {

	/** The same set the base holds, kept with its type for the sorted iterator. */
	private final SortedSet_<Entry<K, V>> sortedEntries;


	public SortedMap_(final IComparator_<? super K> comparator) {
		this(new SortedSet_<Entry<K, V>>(entryComparator(comparator)), comparator);
	}


	private SortedMap_(final SortedSet_<Entry<K, V>> sortedEntries, final IComparator_<? super K> comparator) {
		super(sortedEntries, keyHasher(comparator));
		this.sortedEntries = sortedEntries;
	}


	@Override
	@SuppressWarnings("unchecked")
	public ISortedSetIteratorRW_<IEntry_<? extends K, ? extends V>> iterator() {
		// Safe: the iterator only hands entries out, and Entry<K, V> is such an entry
		return (ISortedSetIteratorRW_<IEntry_<? extends K, ? extends V>>) (ISortedSetIteratorRW_<?>) this.sortedEntries.iterator();
	}


	private static <K, V> IComparator_<Entry<K, V>> entryComparator(final IComparator_<? super K> comparator) {
		Assert.checkArgumentBeeingNotNull(comparator);
		return new IComparator_<Entry<K, V>>() {

			@Override
			public int sgn(final Entry<K, V> entry1, final Entry<K, V> entry2) {
				return comparator.sgn(entry1.getKey(), entry2.getKey());
			}

			@Override
			public int getHashCode(final Entry<K, V> entry) {
				return comparator.getHashCode(entry.getKey());
			}
		};
	}


	/** The comparator's equality as a hasher, for the key set's hashing. */
	private static <K> IHasher_<K> keyHasher(final IComparator_<? super K> comparator) {
		return new IHasher_<K>() {

			@Override
			public boolean isEqual(final K key1, final K key2) {
				return comparator.sgn(key1, key2) == 0;
			}

			@Override
			public int getHashCode(final K key) {
				return comparator.getHashCode(key);
			}
		};
	}
}
