/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.maps;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import com.velrevia.lib.java.Equals;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.IIteratorRW_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.collections.formatters.VelreviaCollectionFormatter;

/**
 * What HashMap_ and SortedMap_ share. A map is kept as a set of entries whose equality is that of
 * their keys, so that the set's hasher or comparator gives the key semantics. Package-private: not
 * part of the surface the project uses.
 */
abstract class AbstractMap_<K, V> implements IMapRW_<K, V> {

	private final ISetRW_<Entry<K, V>> entries;
	/** Key equality and hashing, the same as the entry set's; used by the key set's hashCode(). */
	private final IHasher_<? super K> keyHasher;


	AbstractMap_(final ISetRW_<Entry<K, V>> entries, final IHasher_<? super K> keyHasher) {
		this.entries = entries;
		this.keyHasher = keyHasher;
	}


	/** An entry to look up others with the same key; its value plays no part. */
	private static <K, V> Entry<K, V> probe(final K key) {
		return new Entry<K, V>(key, null);
	}


	@Override
	public V getByKey(final K key) {
		final Entry<K, V> held = this.entries.get(probe(key));
		return held == null ? null : held.value;
	}


	@Override
	public boolean containsKey(final K key) {
		return this.entries.contains(probe(key));
	}


	@Override
	public V put(final K key, final V value) {
		// Entries are immutable, so a new one takes the place of the old
		final Entry<K, V> previous = this.entries.replace(new Entry<K, V>(key, value));
		return previous == null ? null : previous.value;
	}


	@Override
	public V replace(final K key, final V value) {
		return put(key, value);
	}


	@Override
	public IEntry_<K, V> removeAsEntry(final K key) {
		return this.entries.remove(probe(key));
	}


	@Override
	public V removeAsValue(final K key) {
		final Entry<K, V> removed = this.entries.remove(probe(key));
		return removed == null ? null : removed.value;
	}


	@Override
	public void putAll(final IMap_<? extends K, ? extends V> map) {
		// Putting a map into itself changes nothing, and would iterate while replacing
		if (map == this) {
			return;
		}
		for (final IEntry_<? extends K, ? extends V> entry : map) {
			put(entry.getKey(), entry.getValue());
		}
	}


	@Override
	public void clear() {
		this.entries.clear();
	}


	@Override
	public int size() {
		return this.entries.size();
	}


	@Override
	public boolean isEmpty() {
		return this.entries.isEmpty();
	}


	/**
	 * Removing through the iterator removes the entry from the map.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public IIteratorRW_<IEntry_<? extends K, ? extends V>> iterator() {
		// Safe: the iterator only hands entries out, and Entry<K, V> is such an entry
		return (IIteratorRW_<IEntry_<? extends K, ? extends V>>) (IIteratorRW_<?>) this.entries.iterator();
	}


	/**
	 * An entry is held when its key is and the values are equal by equals().
	 */
	@Override
	public boolean contains(final IEntry_<? extends K, ? extends V> entry) {
		final Entry<K, V> held = this.entries.get(probe(entry.getKey()));
		return held != null && Equals.equals(held.value, entry.getValue());
	}


	@Override
	public boolean containsAll(final ICollection_<? extends IEntry_<? extends K, ? extends V>> elements) {
		for (final IEntry_<? extends K, ? extends V> entry : elements) {
			if (!contains(entry)) {
				return false;
			}
		}
		return true;
	}


	@Override
	public Collection<IEntry_<? extends K, ? extends V>> asJavaCollection() {
		return asJavaSet();
	}


	@Override
	public Set<IEntry_<? extends K, ? extends V>> asJavaSet() {
		return new AbstractSet<IEntry_<? extends K, ? extends V>>() {

			@Override
			public Iterator<IEntry_<? extends K, ? extends V>> iterator() {
				return new MappedIterator<IEntry_<? extends K, ? extends V>, IEntry_<? extends K, ? extends V>>(AbstractMap_.this.iterator(),
						Function.identity(), false);
			}

			@Override
			public int size() {
				return AbstractMap_.this.size();
			}
		};
	}


	/**
	 * A live, read-only view of the keys, equal to other sets with the same keys.
	 */
	@Override
	public ISet_<K> keySet() {
		return new KeySet();
	}


	/**
	 * A live, read-only view of the values, in the order of the entries.
	 */
	@Override
	public ICollection_<V> values() {
		return new View<V>() {

			@Override
			public IIterator_<V> iterator() {
				return new MappedIterator<Entry<K, V>, V>(AbstractMap_.this.entries.iterator(), entry -> entry.value, false);
			}

			@Override
			public int size() {
				return AbstractMap_.this.size();
			}

			@Override
			public boolean contains(final V value) {
				for (final V held : this) {
					if (Equals.equals(held, value)) {
						return true;
					}
				}
				return false;
			}
		};
	}


	/**
	 * Maps are equal when they hold the same keys with equal values.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public boolean equals(final Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof IMap_) || ((IMap_<?, ?>) other).size() != size()) {
			return false;
		}
		try {
			for (final Object entry : (IMap_<?, ?>) other) {
				if (!contains((IEntry_<K, V>) entry)) {
					return false;
				}
			}
			return true;
		} catch (final ClassCastException e) {
			// Keys this map's hasher cannot take: not equal
			return false;
		}
	}


	@Override
	public int hashCode() {
		int hashCode = 0;
		for (final Entry<K, V> entry : this.entries) {
			hashCode += this.keyHasher.getHashCode(entry.key) ^ Objects.hashCode(entry.value);
		}
		return hashCode;
	}


	@Override
	public String toString() {
		return VelreviaCollectionFormatter.toString(this);
	}


	/**
	 * A key with its value, compared by both with equals(). Immutable.
	 */
	static final class Entry<K, V> implements IEntry_<K, V> {

		private final K key;
		private final V value;


		Entry(final K key, final V value) {
			this.key = key;
			this.value = value;
		}


		@Override
		public K getKey() {
			return this.key;
		}


		@Override
		public V getValue() {
			return this.value;
		}


		@Override
		public boolean equals(final Object other) {
			if (!(other instanceof IEntry_)) {
				return false;
			}
			final IEntry_<?, ?> entry = (IEntry_<?, ?>) other;
			return Equals.equals(this.key, entry.getKey()) && Equals.equals(this.value, entry.getValue());
		}


		@Override
		public int hashCode() {
			return Objects.hashCode(this.key) ^ Objects.hashCode(this.value);
		}


		@Override
		public String toString() {
			return this.key + "=" + this.value;
		}
	}


	/**
	 * The key set view; its equality and hashing follow the map's key semantics.
	 */
	private final class KeySet extends View<K> implements ISet_<K> {

		@Override
		public IIterator_<K> iterator() {
			return new MappedIterator<Entry<K, V>, K>(AbstractMap_.this.entries.iterator(), entry -> entry.key, false);
		}


		@Override
		public int size() {
			return AbstractMap_.this.size();
		}


		@Override
		public boolean contains(final K key) {
			return containsKey(key);
		}


		@Override
		@SuppressWarnings("unchecked")
		public boolean equals(final Object other) {
			if (other == this) {
				return true;
			}
			if (!(other instanceof ISet_) || ((ISet_<?>) other).size() != size()) {
				return false;
			}
			try {
				for (final Object key : (ISet_<?>) other) {
					if (!containsKey((K) key)) {
						return false;
					}
				}
				return true;
			} catch (final ClassCastException e) {
				return false;
			}
		}


		@Override
		public int hashCode() {
			int hashCode = 0;
			for (final Entry<K, V> entry : AbstractMap_.this.entries) {
				hashCode += AbstractMap_.this.keyHasher.getHashCode(entry.key);
			}
			return hashCode;
		}
	}


	/**
	 * What the read-only views share.
	 */
	private abstract static class View<E> implements ICollection_<E> {

		@Override
		public boolean isEmpty() {
			return size() == 0;
		}


		@Override
		public boolean containsAll(final ICollection_<? extends E> elements) {
			for (final E element : elements) {
				if (!contains(element)) {
					return false;
				}
			}
			return true;
		}


		@Override
		public Collection<E> asJavaCollection() {
			return new java.util.AbstractCollection<E>() {

				@Override
				public Iterator<E> iterator() {
					return View.this.iterator();
				}

				@Override
				public int size() {
					return View.this.size();
				}
			};
		}


		@Override
		public String toString() {
			return VelreviaCollectionFormatter.toString(this);
		}
	}


	/**
	 * Hands out a part of each entry; remove() passes through only where the map may be changed.
	 */
	static final class MappedIterator<S, E> implements IIterator_<E> {

		private final Iterator<? extends S> iterator;
		private final Function<? super S, ? extends E> mapping;
		private final boolean removable;


		MappedIterator(final Iterator<? extends S> iterator, final Function<? super S, ? extends E> mapping, final boolean removable) {
			this.iterator = iterator;
			this.mapping = mapping;
			this.removable = removable;
		}


		@Override
		public boolean hasNext() {
			return this.iterator.hasNext();
		}


		@Override
		public E next() {
			return this.mapping.apply(this.iterator.next());
		}


		@Override
		public void remove() {
			if (!this.removable) {
				throw new UnsupportedOperationException("read-only view");
			}
			this.iterator.remove();
		}
	}
}
