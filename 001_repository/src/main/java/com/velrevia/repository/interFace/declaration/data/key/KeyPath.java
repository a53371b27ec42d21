/*
 * Represents a key path as a list of KeySegments, together with the joined canonical path string
 * and its hash, both computed once in each constructor. A path comes from a whole string split at
 * the separator, from a segment list, from an existing path extended by one segment or by another
 * path, or as an empty path. The extending constructors reuse the stored strings of their inputs
 * instead of joining the segments again. Their empty-list checks keep a separator from leading or
 * trailing the result.
 */
package com.velrevia.repository.interFace.declaration.data.key;

import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.stringtools.StringCanonicalizer;

/**
 * This class represents a KeyPath. A path is a sequence of keySegments,
 * separated by KEY_SPERARTOR. A KeyPath may be instantiated from a String
 * or from a List of KeySegments.
 */
public class KeyPath implements IKey {
	
	/**
	 * Equality and hash both come from the canonical string, so paths built in different ways from
	 * the same segments compare equal and hash alike.
	 */
	public static final IHasher_<KeyPath> IS_EQUAL_KEYPATH_HASHER = new IHasher_<KeyPath>() {
		public boolean isEqual(final KeyPath keyPath1, final KeyPath keyPath2) {
			return keyPath1.toCanonicalString().equals(keyPath2.toCanonicalString());
		}

		public int getHashCode(final KeyPath keyPath) {
			return keyPath.hashCodeForCanonicalString();
		}
	};
	
	
	private final IList_<KeySegment> keySegmentList;

	/**
	 * Set once per constructor and never changed; toCanonicalString and the hasher read it without
	 * rebuilding the string.
	 */
	private final String canonicalPathStringCache;
	private final int canonicalPathStringHashCodeCache;


	
	public KeyPath(final String keyPathString) {
		// The checks in this constructor are assert statements, so they run only when assertions
		// are enabled, unlike the plain Assert calls in the other constructors.
		assert Assert.checkArgumentBeeingNotNull(keyPathString);
		assert Assert.checkStringToBeNotEmpty(keyPathString);
		assert Assert.checkStringToContainNoInvalidCharacters(keyPathString.substring(0,1), "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-");
		assert Assert.checkStringToContainNoInvalidCharacters(keyPathString.substring(1), ALLOWED_CHARACTERS_FOLLOWINGCHARS);

		this.keySegmentList = pathStringToKeySegmentList(keyPathString);
		// The string is rebuilt from the parsed segments rather than taken as given, so it is made
		// of the segments' canonical strings.
		final String pathString = calculatePathStringFromKeySegmentList(this.keySegmentList);

		this.canonicalPathStringCache = StringCanonicalizer.getSystemWideCanonicalString(pathString);
		this.canonicalPathStringHashCodeCache = this.canonicalPathStringCache.hashCode();
	}

	public KeyPath(final KeyPath keyPathToExtend, final KeySegment keySegmentToAppend) {
		Assert.checkArgumentBeeingNotNull(keyPathToExtend);
		Assert.checkArgumentBeeingNotNull(keySegmentToAppend);

		this.keySegmentList = appendKeySegment(keyPathToExtend.keySegmentList, keySegmentToAppend);
		
		// An empty path adds no separator: extending the empty path by segment x gives just x,
		// while extending path a gives a, separator, x.
		final String pathString = keyPathToExtend.keySegmentList.isEmpty() ? keySegmentToAppend.toKeyString()
				: keyPathToExtend.canonicalPathStringCache + KeyPath.KEY_SPERARTOR + keySegmentToAppend.toKeyString();

		this.canonicalPathStringCache = StringCanonicalizer.getSystemWideCanonicalString(pathString);
		this.canonicalPathStringHashCodeCache = this.canonicalPathStringCache.hashCode();
	}
	
	public KeyPath(final KeyPath keyPathToExtend, final KeyPath keyPathToAppend) {
		Assert.checkArgumentBeeingNotNull(keyPathToExtend);
		Assert.checkArgumentBeeingNotNull(keyPathToAppend);

		// The new ArrayList_ holds the segments of keyPathToExtend first, then those of
		// keyPathToAppend.
		this.keySegmentList = concatKeySegmentLists(keyPathToExtend.keySegmentList, keyPathToAppend.keySegmentList);
		
		// Joins both cached strings with one separator when both have segments. For example,
		// paths a and b.c give a, separator, b, separator, c.
		final String pathString = keyPathToExtend.keySegmentList.isEmpty() ? keyPathToAppend.canonicalPathStringCache
				: keyPathToAppend.keySegmentList.isEmpty() ? keyPathToExtend.canonicalPathStringCache
				: keyPathToExtend.canonicalPathStringCache + KeyPath.KEY_SPERARTOR + keyPathToAppend.canonicalPathStringCache;

		this.canonicalPathStringCache = StringCanonicalizer.getSystemWideCanonicalString(pathString);
		this.canonicalPathStringHashCodeCache = this.canonicalPathStringCache.hashCode();
	}


	public KeyPath(final IList_<KeySegment> keySegments) {
		Assert.checkArgumentBeeingNotNull(keySegments);
		// Unlike the no-argument constructor, this one requires at least one segment.
		Assert.checkCollectionToBeNotEmpty(keySegments);

		this.keySegmentList = new ArrayList_<KeySegment>(keySegments);

		final String pathString = calculatePathStringFromKeySegmentList(this.keySegmentList);

		this.canonicalPathStringCache = StringCanonicalizer.getSystemWideCanonicalString(pathString);
		this.canonicalPathStringHashCodeCache = this.canonicalPathStringCache.hashCode();
	}
	
	/**
	 * Builds the empty path, which the extending constructors recognise by its empty segment list.
	 */
	public KeyPath() {
		this.keySegmentList = new ArrayList_<KeySegment>();

		final String pathString = calculatePathStringFromKeySegmentList(this.keySegmentList);

		this.canonicalPathStringCache = StringCanonicalizer.getSystemWideCanonicalString(pathString);
		this.canonicalPathStringHashCodeCache = this.canonicalPathStringCache.hashCode();
	}
	
	/**
	 * Returns the stored list itself, so callers share it with this path.
	 */
	public final IList_<KeySegment> getKeySegmentList() {
		return this.keySegmentList;
	}

	private static IList_<KeySegment> pathStringToKeySegmentList(final String keyPathString) {
		final IListRW_<KeySegment> newKeySegmentList = new ArrayList_<KeySegment>();
		StringBuffer workingPathString = new StringBuffer(keyPathString);
		// Each pass turns the text before the next separator into a segment, then deletes that
		// text and the separator. The rest after the last separator becomes the final segment. For
		// example, a, separator, b, separator, c gives a, b and c, and text without a separator
		// gives one segment.
		int pos = workingPathString.indexOf(KeyPath.KEY_SPERARTOR);
		while (pos >= 0) {
			final String keyString = workingPathString.substring(0, pos);
			newKeySegmentList.add(new KeySegment(keyString));
			workingPathString = workingPathString.delete(0, pos + KeyPath.KEY_SPERARTOR.length());
			pos = workingPathString.indexOf(KeyPath.KEY_SPERARTOR);
		}
		newKeySegmentList.add(new KeySegment(workingPathString.toString()));
		return newKeySegmentList;
	}
	
	private static IList_<KeySegment> appendKeySegment(final IList_<KeySegment> keySegmentListToExtend, final KeySegment keySegmentToAppend){
		final IListRW_<KeySegment> newKeyList = new ArrayList_<KeySegment>(keySegmentListToExtend);
		newKeyList.add(keySegmentToAppend);
		
		return newKeyList;
	}
	
	private static IList_<KeySegment> concatKeySegmentLists(final IList_<KeySegment> keySegmentListToExtend, final IList_<KeySegment> keySegmentListToAppend){
		final IListRW_<KeySegment> newKeyList = new ArrayList_<KeySegment>(keySegmentListToExtend);
		newKeyList.addAll(keySegmentListToAppend);
		
		return newKeyList;
	}
	
	public final int hashCodeForCanonicalString() {
		return this.canonicalPathStringHashCodeCache;
	}

	private static String calculatePathStringFromKeySegmentList(final IList_<KeySegment> segmentList) {
		final StringBuffer pathString = new StringBuffer();
		IIterator_<KeySegment> iterator = segmentList.iterator();

		// The first segment is written without a separator and each later one follows a separator;
		// an empty list yields an empty string.
		if (iterator.hasNext()) {
			final KeySegment currentKey = iterator.next();
			pathString.append(currentKey.toKeyString());
		}
		while (iterator.hasNext()) {
			final KeySegment currentKeySegment = iterator.next();
			pathString.append(KeyPath.KEY_SPERARTOR);
			pathString.append(currentKeySegment.toKeyString());
		}

		return pathString.toString();
	}

	public String toCanonicalString() {
		return this.canonicalPathStringCache;
	}
	
	@Override
	public String toString() {
		// Appends the canonical path in parentheses to Object's default text.
		return super.toString() + " (" + this.canonicalPathStringCache + ")"; 
	}
}
