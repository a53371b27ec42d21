/*
 * Base of repository access exceptions that gives them value equality and a total order for sorted
 * message sets. A subclass supplies level, category, related type and getCompareProperties; the
 * first compare or hash caches those properties, their XOR hash and a shared first-equal entry
 * from a weak static map. sgn orders by level, then category, then returns 0 for same-class
 * exceptions with equal properties and orders all others by the creation number of their first
 * equal. switchRelatedType hands the exception to the handler method matching getRelatedType.
 */
package com.velrevia.repository.interFace.exceptions;

import com.velrevia.lib.java.collections.IComparator_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.math.Sgn;
import com.velrevia.lib.java.tuples.Tuple;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class RepositoryAccessException extends RepositoryException implements IRepositoryAccessException {
	/**
	 * Equality is sgn returning 0, so it agrees with the ordering that MessageSet's sorted sets
	 * use.
	 */
	public static final IHasher_<RepositoryAccessException> HASHER = new IHasher_<RepositoryAccessException>() {
		@Override
		public boolean isEqual(RepositoryAccessException object1, RepositoryAccessException object2) {
			if(RepositoryAccessException.COMPARATOR.sgn(object1, object2) == 0) {
				return true;
			} else {
				return false;
			}
		}
		
		@Override
		public int getHashCode(RepositoryAccessException object) {
			return RepositoryAccessException.COMPARATOR.getHashCode(object);
		}
	};
	
	/**
	 * Delegates to the private sgn and getHashCode, which fill each exception's cache on first
	 * use.
	 */
	public static final IComparator_<RepositoryAccessException> COMPARATOR = new IComparator_<RepositoryAccessException>(){
		@Override
		public int sgn(RepositoryAccessException object1, RepositoryAccessException object2) {
			return object1.sgn(object2);
		}
		
		@Override
		public int getHashCode(RepositoryAccessException object) {
			return object.getHashCode();
		}
	};
	/**
	 * Compares string arrays by content with Arrays.equals and Arrays.hashCode, not by identity,
	 * for subclasses that list arrays among their compare properties.
	 */
	public static final IHasher_<String[]> EQUAL_STRING_ARRAY_HASHER = new IHasher_<String[]>(){
		@Override
		public int getHashCode(String[] object) {
			return Arrays.hashCode(object);
		}
		
		@Override
		public boolean isEqual(String[] object1, String[] object2) {
			return Arrays.equals(object1, object2);
		}
	};
	
	
	/**
	 * Shared counter starting at 1; getNextID is synchronized on the class so two exceptions
	 * created at once never get the same ID.
	 */
	private static long nextFreeID = 1;
	private static synchronized long getNextID() {
		long thisID = nextFreeID;
		nextFreeID++;
		return thisID;
	}
	
	/**
	 * Creation order number that sgn uses, through the first equal, to order unequal exceptions.
	 */
	private final long uniqueID;

	protected RepositoryAccessException() {
		super();
		this.uniqueID = getNextID();
	}

	protected RepositoryAccessException(String detailedMessage) {
		super(detailedMessage);
		this.uniqueID = getNextID();
	}

	protected RepositoryAccessException(Throwable cause) {
		super(cause);
		this.uniqueID = getNextID();
	}

	@Override
	public void switchRelatedType(IRelatedTypeCaseHandler caseHandler) {
		// Matches by identity against each interface class, so a subclass must return exactly one
		// of the listed interfaces, and this must implement it or the cast fails.
		final Class<?> relatedType = this.getRelatedType();
		if(relatedType == IEXRepositoryObjectRelated.class){
			caseHandler.caseObjectRelated((IEXRepositoryObjectRelated) this);
		} else if(relatedType == IEXRepositoryObjectsRelated.class){
			caseHandler.caseObjectsRelated((IEXRepositoryObjectsRelated) this);
		} else if(relatedType == IEXRepositoryPropertyRelated.class){
			caseHandler.casePropertyRelated((IEXRepositoryPropertyRelated) this);
	 	} else if(relatedType == IEXRepositoryPropertiesRelated.class){
			caseHandler.casePropertiesRelated((IEXRepositoryPropertiesRelated) this);
		} else if(relatedType == IEXRepositoryObjectTypeCategoryRelated.class){
			caseHandler.caseObjectTypeCategoryRelated((IEXRepositoryObjectTypeCategoryRelated) this);
		} else if(relatedType == IEXCrossLinkRelationRelated.class){
			caseHandler.caseCrossLinkRelationRelated((IEXCrossLinkRelationRelated) this);
		} else if(relatedType == IEXCrossLinkRelationRelatedWithContributionsOfSpecialType.class){
			caseHandler.caseCrossLinkRelationRelatedWithContributionsOfSpecialType((IEXCrossLinkRelationRelatedWithContributionsOfSpecialType) this);
		} else if(relatedType == IEXCrossLinkRelationContributionsRelated.class){
			caseHandler.caseCrossLinkRelationContributionsRelated((IEXCrossLinkRelationContributionsRelated) this);
		} else if(relatedType == IEXRepositoryUnspecifiedRelated.class){
			caseHandler.caseUnspecified();
		} else {
			// Reached for any related type not listed above, with no handler method called.
			throw new UnsupportedOperationException();
		}
	}

	private int sgn(RepositoryAccessException object2) {
		// Level comes first: an EXCEPTION sorts before any WARNING whatever its category.
		int sgn = NATURAL_EXCEPTION_LEVEL_COMPARATOR.sgn(this.getExceptionLevel(),object2.getExceptionLevel());
		if(sgn == 0) {
			sgn = NATURAL_EXCEPTION_CATEGORY_COMPARATOR.sgn(this.getExceptionCategory(),object2.getExceptionCategory());
			if(sgn == 0){
				// The class check comes before the cast-based property comparison, so exceptions
				// of different classes are never compared property by property.
				boolean exceptionsAreEqual = this.getClass().equals(object2.getClass()) && this.isExceptionOfSameTypeEqual((RepositoryAccessException) object2);
				// unequal exceptions of the same level and category are ordered by the creation of
				// the first of their equals to be compared, so that equal ones take the same place
				if (!exceptionsAreEqual){
					// Unequal exceptions never share a first equal one, so they never compare as 0 here.
					sgn = Sgn.sgn(this.getFirstEqual().uniqueID - object2.getFirstEqual().uniqueID);
				}
			}
		}
		return sgn;
	}

	/**
	 * Depends only on the compare properties, so exceptions that sgn treats as equal always hash
	 * alike.
	 */
	private int getHashCode() {
		fillCachedProperties();
		return this.hashCodeCache;
	}
	
	/**
	 * Each call for a class must return the same number of entries in the same order, since
	 * calculateIsEqual pairs them by index and uses the first list's hashers.
	 */
	protected abstract List<ComparePropertyWithHasher<?>> getCompareProperties();
	
	private boolean isExceptionOfSameTypeEqual(final RepositoryAccessException exeptionOfEqualType) {
		fillCachedProperties();
		exeptionOfEqualType.fillCachedProperties();
		return calculateIsEqual(this.comparePropertyCache, exeptionOfEqualType.comparePropertyCache);
	}
	/**
	 * Filled once on first compare or hash, so later changes inside those property objects no
	 * longer affect ordering or hashing.
	 */
	private List<ComparePropertyWithHasher<?>> comparePropertyCache = null;
	private int hashCodeCache;
	/**
	 * The first exception equal to this one that was compared or hashed and is still held. The map
	 * holds its key weakly and each equal exception holds it, so it goes with the last of them.
	 */
	private EqualKey firstEqual = null;
	private static final Map<EqualKey, WeakReference<EqualKey>> FIRST_EQUALS = new WeakHashMap<EqualKey, WeakReference<EqualKey>>();

	private RepositoryAccessException getFirstEqual() {
		fillCachedProperties();
		return this.firstEqual.exception;
	}
	/**
	 * Synchronized on this exception; the map lookup is also synchronized on the map because
	 * WeakHashMap is not thread-safe.
	 */
	private synchronized void fillCachedProperties(){
		if(this.comparePropertyCache==null){
			this.comparePropertyCache = getCompareProperties();
			// The hash has to be ready before the key is built, since EqualKey.hashCode reads it;
			// the property cache being set first also makes the nested fillCachedProperties call
			// in EqualKey.equals return at once.
			this.hashCodeCache = calculateHashCode(this.comparePropertyCache);
			final EqualKey key = new EqualKey(this);
			synchronized (FIRST_EQUALS) {
				// The value is a weak reference, so the map's own entry does not keep its key
				// alive; a cleared reference counts as absent and this key takes its place.
				final WeakReference<EqualKey> firstEqual = FIRST_EQUALS.get(key);
				this.firstEqual = firstEqual == null ? null : firstEqual.get();
				if (this.firstEqual == null) {
					this.firstEqual = key;
					FIRST_EQUALS.put(key, new WeakReference<EqualKey>(key));
				}
			}
		}
	}
	/**
	 * XOR makes the result independent of property order; for example, property hashes 6 and 3
	 * give 5. Null properties add nothing.
	 */
	private int calculateHashCode(final List<ComparePropertyWithHasher<?>> properties){
		int hashCode = 0;
		for(ComparePropertyWithHasher<?> propertyWithHasher : properties){
			Object property = propertyWithHasher.getT1();
			if(property==null){
				continue;
			}
			IHasher_<Object> hasher =  (IHasher_<Object>) propertyWithHasher.getT2();
			hashCode = hashCode ^ hasher.getHashCode(property);
		}
		return hashCode;
	}
	
	/**
	 * Unlike the hash, null properties are passed on to the hasher; the loop stops at the first
	 * pair that differs.
	 */
	private boolean calculateIsEqual(final List<ComparePropertyWithHasher<?>> properties1, final List<ComparePropertyWithHasher<?>> properties2){
		boolean isEqual = true;
		// Checked only when assertions are on; callers ensure both lists come from the same class.
		assert(properties1.size()==properties2.size());
		Object property1 = null;
		Object property2 = null;
		IHasher_<Object> hasher = null;
		for(int i=0; isEqual && i<properties1.size(); i++){
			ComparePropertyWithHasher<?> propertyWithHasher1 = properties1.get(i);
			ComparePropertyWithHasher<?> propertyWithHasher2 = properties2.get(i);
			property1 = propertyWithHasher1.getT1();
			property2 = propertyWithHasher2.getT1(); 
			hasher =  (IHasher_<Object>) propertyWithHasher1.getT2();
			isEqual = isEqual & hasher.isEqual(property1, property2);
		}
		return isEqual;
	}
	
	/**
	 * Equal as in sgn, and without its order, which is what the key decides.
	 */
	private static final class EqualKey {
		private final RepositoryAccessException exception;

		private EqualKey(final RepositoryAccessException exception) {
			this.exception = exception;
		}

		@Override
		public boolean equals(final Object other) {
			// Casts without checking, as keys are only compared with other keys in the static map.
			final RepositoryAccessException exception2 = ((EqualKey) other).exception;
			return this.exception.getExceptionLevel() == exception2.getExceptionLevel()
					&& this.exception.getExceptionCategory() == exception2.getExceptionCategory()
					&& this.exception.getClass().equals(exception2.getClass())
					&& this.exception.isExceptionOfSameTypeEqual(exception2);
		}

		@Override
		public int hashCode() {
			// Relies on fillCachedProperties having set the cache before the key is used in the
			// map.
			return this.exception.hashCodeCache;
		}
	}

	/**
	 * Pairs a compare property with the hasher used to hash it and compare it with the same
	 * property of another exception.
	 */
	protected class ComparePropertyWithHasher<T> extends Tuple<T,IHasher_<? super T>> {
		public ComparePropertyWithHasher(T property, IHasher_<? super T> hasher) {
			super(property, hasher);
		}
	}

}
