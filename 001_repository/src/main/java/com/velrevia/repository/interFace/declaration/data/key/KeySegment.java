/*
 * Holds one key string, checked against the allowed characters and passed through the system-wide
 * canonicalizer. That single stored string serves for equality, hashing and output.
 */
package com.velrevia.repository.interFace.declaration.data.key;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.stringtools.StringCanonicalizer;

/**
 * A KeySegment is a single canonicalized key String. Its first character must
 * be a letter, an underscore or a hyphen; the following characters may also be
 * digits.
 */
public class KeySegment {

	/**
	 * Equal segments have equal strings and therefore equal hash codes, which keeps this hasher's
	 * two methods consistent.
	 */
	public static final IHasher_<KeySegment> IS_EQUAL_KEY_SEGMENT_HASHER = new IHasher_<KeySegment>() {
		public boolean isEqual(final KeySegment key1, final KeySegment key2) {
			return key1.isEqualKeySegment(key2);
		}

		public int getHashCode(final KeySegment key) {
			return key.hashCodeForIsEqualKeySegment();
		}
	};

	private final String keySegmentString;
	
	
	public KeySegment(final String keySegmentString) {
		assert Assert.checkArgumentBeeingNotNull(keySegmentString);
		assert Assert.checkStringToBeNotEmpty(keySegmentString);
		assert Assert.checkStringToContainNoInvalidCharacters(keySegmentString.substring(0,1), "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-");
		// Digits are allowed only after the first character; like the other checks here, this one
		// runs only with assertions enabled.
		assert Assert.checkStringToContainNoInvalidCharacters(keySegmentString.substring(1), "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-0123456789");
		
		this.keySegmentString = StringCanonicalizer.getSystemWideCanonicalString(keySegmentString);
	}
	
	public final boolean isEqualKeySegment(final KeySegment keySegmentToCompare) {
		assert Assert.checkArgumentBeeingNotNull(keySegmentToCompare);
		// Segments whose canonical strings are the same instance match at once by reference;
		// otherwise content equality decides, so the result never depends on the canonicalizer
		// sharing instances.
		if (this.keySegmentString == keySegmentToCompare.keySegmentString) {
			return true;
		} else {
			return this.keySegmentString.equals(keySegmentToCompare.keySegmentString);
		}
	}
	
	public final int hashCodeForIsEqualKeySegment() {
		return this.keySegmentString.hashCode();
	}

	public final String toKeyString() {
		return this.keySegmentString;
	}


	@Override
	public String toString() {
		return super.toString() + " (" + this.keySegmentString + ")";
	}

}
