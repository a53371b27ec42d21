/*
 * Four object lock modes (shared, move shared, move exclusive, exclusive) as singleton constants
 * with a private constructor, compared by reference. isCompatible answers whether a requested mode
 * can be granted while another mode is held, by reading a boolean matrix. The matrix is indexed by
 * a level that getLevel obtains through the Switch dispatcher: SHARED 0, MOVE_SHARED 1,
 * MOVE_EXCLUSIVE 2, EXCLUSIVE 3.
 */
package com.velrevia.repository.interFace.data.lock;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.To;

public final class RepositoryObjectLockType {

	public static abstract class Switch {

		/**
		 * Dispatches to the case matching the constant, inside the constructor; with only four
		 * constants, only null reaches Assert.illegalArgument.
		 */
		public Switch(final RepositoryObjectLockType conflictType) throws Exception {
			if (conflictType == RepositoryObjectLockType.SHARED) {
				this.caseShared();
			} else if (conflictType == RepositoryObjectLockType.MOVE_SHARED) {
				this.caseMoveShared();
			} else if (conflictType == RepositoryObjectLockType.MOVE_EXCLUSIVE) {
				this.caseMoveExclusive();
			} else if (conflictType == RepositoryObjectLockType.EXCLUSIVE) {
				this.caseExclusive();
			} else {
				Assert.illegalArgument();
			}
		}

		abstract public void caseShared() throws Exception;

		abstract public void caseMoveShared() throws Exception;

		abstract public void caseMoveExclusive() throws Exception;

		abstract public void caseExclusive() throws Exception;

	};

	//the row defines the locking mode a new request wants to acquire, the column defines the locking mode that blocks the new request
	private final static boolean[][] COMPATIBILITY = {
		    //SH  MS   ME   EX
	      { true, true, true, false }    // SH
	     ,{ true, true, false, false } 	// MS
	     ,{ true, false, false, false }	// ME
	     ,{ false, false, false, false} // EX
	     };

	
	/**
	 * Matrix indices come from getLevel, not from the order of these declarations.
	 */
	final public static RepositoryObjectLockType SHARED        = new RepositoryObjectLockType("shared");
	final public static RepositoryObjectLockType MOVE_SHARED   = new RepositoryObjectLockType("move shared");
	final public static RepositoryObjectLockType MOVE_EXCLUSIVE= new RepositoryObjectLockType("move exclusive");
	final public static RepositoryObjectLockType EXCLUSIVE     = new RepositoryObjectLockType("exclusive");
	
	
	/**
	 * Row is the requested mode, column the held one. For example, MOVE_SHARED requested while
	 * MOVE_EXCLUSIVE is held reads row 1, column 2, which is false. MOVE_EXCLUSIVE requested while
	 * SHARED is held reads row 2, column 0, which is true. The matrix is symmetric, so swapping
	 * the arguments gives the same answer. A null argument throws NullPointerException when
	 * getLevel is called on it.
	 */
	public static boolean isCompatible(final RepositoryObjectLockType requestedLockType, final RepositoryObjectLockType blockingLockType) {
		return COMPATIBILITY[requestedLockType.getLevel()][blockingLockType.getLevel()];
	}
	
	
	private final String name;

	
	/**
	 *	@param name non-null
	 */
	private RepositoryObjectLockType(final String name) {
		Assert.checkArgumentBeeingNotNull(name);

		this.name = name;
	}
	
	
	public String toString() {
		return To.string(this) + " (" + this.name + ")";
	}
	
	
	//---- <Comparison> ----

	public boolean shared() {
		if (this == SHARED) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean moveShared() {
		if (this == MOVE_SHARED) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean move_exclusive() {
		if (this == MOVE_EXCLUSIVE) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean exclusive() {
		if (this == EXCLUSIVE) {
			return true;
		}
		else {
			return false;
		}
	}
	
	//---- </Comparison> ----
	
	
	private int getLevel() {
		// A one-element array lets the anonymous subclass write the result, since a captured local
		// must be effectively final.
		final int[] level = { -1 };
		
		try {
			// Created only for the side effect of its constructor, which calls the matching case
			// method.
			new Switch(this) {
				@Override public void caseShared() throws Exception {
					level[0] = 0;					
				}
	
				@Override public void caseMoveShared() throws Exception {
					level[0] = 1;
				}
	
				@Override public void caseMoveExclusive() throws Exception {
					level[0] = 2;
				}
	
				@Override public void caseExclusive() throws Exception {
					level[0] = 3;
				}
			};
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		// Guards that some case set the level, since -1 would index outside the matrix.
		assert level[0] >= 0;
		
		return level[0];
		
	}

}
