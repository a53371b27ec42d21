/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.maps;

public interface IMapRW_<K, V> extends IMap_<K, V> {

	/**
	 * Overwrites the value of an equal key.
	 *
	 * @return the previous value, or null
	 */
	V put(K key, V value);

	/**
	 * @return the removed entry, or null
	 */
	IEntry_<K, V> removeAsEntry(K key);

	/**
	 * @return the removed value, or null
	 */
	V removeAsValue(K key);

	/**
	 * Puts the value, whether or not the key was present.
	 *
	 * @return the previous value, or null
	 */
	V replace(K key, V value);

	void putAll(IMap_<? extends K, ? extends V> map);

	void clear();
}
