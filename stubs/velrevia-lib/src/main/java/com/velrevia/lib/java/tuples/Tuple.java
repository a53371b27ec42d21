/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.tuples;

import java.util.Objects;

import com.velrevia.lib.java.Equals;

/**
 * A pair compared by value. Not final: the project subclasses it.
 */
public class Tuple<T1, T2> {

	private final T1 t1;
	private final T2 t2;


	public Tuple(final T1 t1, final T2 t2) {
		this.t1 = t1;
		this.t2 = t2;
	}


	public T1 getT1() {
		return this.t1;
	}


	public T2 getT2() {
		return this.t2;
	}


	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		// Same class, so that a subclass never equals a plain tuple
		if (other == null || other.getClass() != getClass()) {
			return false;
		}
		final Tuple<?, ?> tuple = (Tuple<?, ?>) other;
		return Equals.equals(this.t1, tuple.t1) && Equals.equals(this.t2, tuple.t2);
	}


	@Override
	public int hashCode() {
		return Objects.hash(this.t1, this.t2);
	}


	@Override
	public String toString() {
		return "(" + this.t1 + ", " + this.t2 + ")";
	}
}
