/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data;

import com.velrevia.lib.java.collections.IHasher_;

/**
 * Names a flag, property or child role. A key is identified by its canonical string alone, so
 * keys of different classes (Key, KeyPath, the repository IDs) compare through the hasher below.
 */
public interface IKey {

	/**
	 * Equality and hash by canonical string, whatever the implementing class.
	 */
	IHasher_<IKey> IS_EQUAL_IKEY_HASHER = new IHasher_<IKey>() {

		@Override
		public boolean isEqual(final IKey key1, final IKey key2) {
			if (key1 == key2) {
				return true;
			}
			if (key1 == null || key2 == null) {
				return false;
			}
			return key1.toCanonicalString().equals(key2.toCanonicalString());
		}

		@Override
		public int getHashCode(final IKey key) {
			return key == null ? 0 : key.toCanonicalString().hashCode();
		}
	};

	/**
	 * Joins the segments of a key path (the name keeps the maker's spelling).
	 */
	String KEY_SPERARTOR = ".";

	/**
	 * The characters allowed after the first one of a key or key path: letters, digits, '_', '-'
	 * and the separator. The first character of each segment must be a letter, '_' or '-'.
	 */
	String ALLOWED_CHARACTERS_FOLLOWINGCHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_-" + KEY_SPERARTOR;

	String toCanonicalString();
}
