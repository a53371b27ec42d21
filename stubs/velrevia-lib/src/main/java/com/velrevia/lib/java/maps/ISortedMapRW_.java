/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.maps;

import com.velrevia.lib.java.collections.ISortedSetIteratorRW_;

public interface ISortedMapRW_<K, V> extends ISortedMap_<K, V>, IMapRW_<K, V> {

	/**
	 * In ascending key order.
	 */
	@Override
	ISortedSetIteratorRW_<IEntry_<? extends K, ? extends V>> iterator();
}
