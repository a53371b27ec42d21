/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.tuples;

import java.util.Objects;

import com.velrevia.lib.java.Equals;

/**
 * A triple compared by value.
 */
public class ThreeTuple<T1, T2, T3> {

	private final T1 component1;
	private final T2 component2;
	private final T3 component3;


	public ThreeTuple(final T1 component1, final T2 component2, final T3 component3) {
		this.component1 = component1;
		this.component2 = component2;
		this.component3 = component3;
	}


	public T1 getComponent1() {
		return this.component1;
	}


	public T2 getComponent2() {
		return this.component2;
	}


	public T3 getComponent3() {
		return this.component3;
	}


	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (other == null || other.getClass() != getClass()) {
			return false;
		}
		final ThreeTuple<?, ?, ?> tuple = (ThreeTuple<?, ?, ?>) other;
		return Equals.equals(this.component1, tuple.component1) && Equals.equals(this.component2, tuple.component2)
				&& Equals.equals(this.component3, tuple.component3);
	}


	@Override
	public int hashCode() {
		return Objects.hash(this.component1, this.component2, this.component3);
	}


	@Override
	public String toString() {
		return "(" + this.component1 + ", " + this.component2 + ", " + this.component3 + ")";
	}
}
