/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.maps;

import java.util.Set;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.ISet_;

/**
 * A map is the collection of its entries; keys are compared by the map's hasher or comparator.
 */
public interface IMap_<K, V> extends ICollection_<IEntry_<? extends K, ? extends V>> {

	/**
	 * @return the value, or null if the key is absent
	 */
	V getByKey(K key);

	boolean containsKey(K key);

	ISet_<K> keySet();

	ICollection_<V> values();

	@Override
	IIterator_<IEntry_<? extends K, ? extends V>> iterator();

	Set<IEntry_<? extends K, ? extends V>> asJavaSet();
}
