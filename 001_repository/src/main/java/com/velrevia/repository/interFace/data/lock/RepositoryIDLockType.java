/*
 * A closed set of three ID lock kinds (finger, allocate, release), held as singleton constants
 * created only through a private constructor, so they compare by reference. Switch lets callers
 * branch on a kind by subclassing it: the constructor calls the case method that matches the given
 * constant. The finger, allocate and release methods are plain identity tests against the
 * constants.
 */
package com.velrevia.repository.interFace.data.lock;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.To;

public final class RepositoryIDLockType {

	public static abstract class Switch {

		/**
		 * The case method runs inside this constructor, so in an anonymous subclass it runs before
		 * that subclass's own field initializers. Only the three constants exist, so the final
		 * else branch is reached only with null.
		 */
		public Switch(final RepositoryIDLockType conflictType) throws Exception {
			if (conflictType == RepositoryIDLockType.FINGER) {
				this.caseFinger();
			} else if (conflictType == RepositoryIDLockType.ALLOCATE) {
				this.caseAllocate();
			} else if (conflictType == RepositoryIDLockType.RELEASE) {
				this.caseRelease();
			} else {
				Assert.illegalArgument();
			}
		}

		abstract public void caseFinger() throws Exception;

		abstract public void caseAllocate() throws Exception;

		abstract public void caseRelease() throws Exception;

	};


	final public static RepositoryIDLockType FINGER  = new RepositoryIDLockType("finger");
	final public static RepositoryIDLockType ALLOCATE = new RepositoryIDLockType("allocate");
	final public static RepositoryIDLockType RELEASE  = new RepositoryIDLockType("release");

		
	
	/**
	 * Used only by toString, to label the constant.
	 */
	private final String name;

	
	/**
	 *	@param name non-null
	 */
	private RepositoryIDLockType(final String name) {
		Assert.checkArgumentBeeingNotNull(name);

		this.name = name;
	}
	
	
	public String toString() {
		return To.string(this) + " (" + this.name + ")";
	}
	
	
	//---- <Comparison> ----

	public boolean finger() {
		// Identity against the singleton; equals is not overridden, so this is the only way these
		// kinds are told apart.
		if (this == FINGER) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean release() {
		if (this == RELEASE) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean allocate() {
		if (this == ALLOCATE) {
			return true;
		}
		else {
			return false;
		}
	}
	
	//---- </Comparison> ----
	
	
}
