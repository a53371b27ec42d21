/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

import java.util.Collection;
import java.util.LinkedHashMap;

import com.velrevia.lib.java.Assert;

/**
 * A set whose equality and hashing come only from its hasher, never from the elements' equals()
 * and hashCode(). Iterates in insertion order.
 */
public class HashSet_<T> extends AbstractCollection_<T> implements ISetRW_<T> {

	private final IHasher_<? super T> hasher;
	/**
	 * Each slot is its own key and value, so that the held element can be found from an equal one
	 * and replaced in place.
	 */
	private final LinkedHashMap<Slot, Slot> slots;


	public HashSet_(final IHasher_<? super T> hasher) {
		this(16, hasher);
	}


	public HashSet_(final int expectedSize, final IHasher_<? super T> hasher) {
		Assert.checkArgumentBeeingNotNull(hasher);
		this.hasher = hasher;
		// Sized so that the expected elements fit without rehashing at the default load factor
		this.slots = new LinkedHashMap<Slot, Slot>(Math.max(16, expectedSize * 4 / 3 + 1));
	}


	public HashSet_(final T singleElement, final IHasher_<? super T> hasher) {
		this(hasher);
		add(singleElement);
	}


	public HashSet_(final ICollection_<? extends T> elements, final IHasher_<? super T> hasher) {
		this(elements.size(), hasher);
		addAll(elements);
	}


	public HashSet_(final Collection<? extends T> elements, final IHasher_<? super T> hasher) {
		this(elements.size(), hasher);
		addAll(elements);
	}


	@Override
	public IIteratorRW_<T> iterator() {
		return new Iter<Slot, T>(this.slots.keySet().iterator(), slot -> slot.element, true);
	}


	@Override
	public int size() {
		return this.slots.size();
	}


	@Override
	public boolean contains(final T element) {
		return this.slots.containsKey(new Slot(element));
	}


	@Override
	public T get(final T element) {
		final Slot held = this.slots.get(new Slot(element));
		return held == null ? null : held.element;
	}


	@Override
	public boolean add(final T element) {
		final Slot slot = new Slot(element);
		if (this.slots.containsKey(slot)) {
			return false;
		}
		this.slots.put(slot, slot);
		return true;
	}


	@Override
	public T replace(final T element) {
		final Slot slot = new Slot(element);
		final Slot held = this.slots.get(slot);
		if (held == null) {
			this.slots.put(slot, slot);
			return null;
		}
		// Equal elements hash alike, so the slot keeps its place in the map
		final T previous = held.element;
		held.element = element;
		return previous;
	}


	@Override
	public T remove(final T element) {
		final Slot removed = this.slots.remove(new Slot(element));
		return removed == null ? null : removed.element;
	}


	@Override
	public boolean removeAll(final ICollection_<? extends T> elements) {
		boolean changed = false;
		// A copy, so that removing a set from itself does not iterate while it shrinks
		for (final T element : new java.util.ArrayList<T>(elements.asJavaCollection())) {
			changed |= this.slots.remove(new Slot(element)) != null;
		}
		return changed;
	}


	@Override
	public void clear() {
		this.slots.clear();
	}


	@Override
	public boolean equals(final Object other) {
		return isEqualSet(other);
	}


	/**
	 * The sum of the hasher's codes, so that equal sets hash alike whatever their order.
	 */
	@Override
	public int hashCode() {
		int hashCode = 0;
		for (final Slot slot : this.slots.keySet()) {
			hashCode += slot.hashCode();
		}
		return hashCode;
	}


	/**
	 * Carries an element into the java.util map with the set's hasher as its equals() and
	 * hashCode().
	 */
	private final class Slot {

		private T element;


		Slot(final T element) {
			this.element = element;
		}


		@Override
		public int hashCode() {
			return HashSet_.this.hasher.getHashCode(this.element);
		}


		@Override
		public boolean equals(final Object other) {
			if (!(other instanceof HashSet_.Slot)) {
				return false;
			}
			// Only slots of this one set ever meet in its map, so the cast is safe
			@SuppressWarnings("unchecked")
			final Slot slot = (Slot) other;
			return HashSet_.this.hasher.isEqual(this.element, slot.element);
		}
	}
}
