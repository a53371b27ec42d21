/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java;

/**
 * A mutable int that counts up and down. Not final: the project subclasses it to carry flags.
 */
public class Counter {

	private int count;


	public Counter() {
		this(0);
	}


	public Counter(final int startValue) {
		this.count = startValue;
	}


	/**
	 * @return the count after incrementing
	 */
	public int next() {
		return ++this.count;
	}


	/**
	 * @return the count after decrementing
	 */
	public int prev() {
		return --this.count;
	}


	public int getCount() {
		return this.count;
	}


	@Override
	public String toString() {
		return Integer.toString(this.count);
	}
}
