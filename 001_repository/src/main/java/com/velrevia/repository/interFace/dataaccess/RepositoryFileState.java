package com.velrevia.repository.interFace.dataaccess;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.To;

/**
 * Type-safe enumeration. The private constructor and final class limit instances to the three
 * constants below, which is why every check in this file compares with ==.
 */
public final class RepositoryFileState{

	// ------------------------------------------------------------------------------------------------------------------------------
	// CONSTANTS
	// ------------------------------------------------------------------------------------------------------------------------------

	
	/**
	 * This value indicates that the current file is a temporary file of another file, situated on
	 * the same repository site.
	 */
	public static final RepositoryFileState IS_TEMPORARY = new RepositoryFileState("temporary");
	
	/**
	 * This value indicates that the current file is also a local file, sitting side by side to a
	 * global copy.
	 */
	public static final RepositoryFileState IS_LOCAL = new RepositoryFileState("local");
	
	/**
	 * This value indicates that the current file is file with the global copy of the content.
	 */
	public static final RepositoryFileState IS_GLOBAL = new RepositoryFileState("global");
	
	// ------------------------------------------------------------------------------------------------------------------------------
	// FIELDS
	// ------------------------------------------------------------------------------------------------------------------------------
	
	private final String name;

	// ------------------------------------------------------------------------------------------------------------------------------
	// CONSTRUCTORS
	// ------------------------------------------------------------------------------------------------------------------------------

	private RepositoryFileState(final String name) {
		// The name is required because toString appends it to every description.
		Assert.checkArgumentBeeingNotNull(name);

		this.name = name;
	}

	// ------------------------------------------------------------------------------------------------------------------------------
	// METHODS
	// ------------------------------------------------------------------------------------------------------------------------------

	/*  (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Gives the generic object text followed by the name in parentheses, e.g. "... (local)".
		return To.string(this) + " (" + this.name + ")";
	}


	/**
	 * @return boolean
	 */
	public boolean isTemporary() {
		// Identity comparison is enough, since IS_TEMPORARY is the only instance that can be
		// temporary.
		if (this == IS_TEMPORARY) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * @return boolean
	 */
	public boolean isLocal() {
		if (this == IS_LOCAL) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * @return boolean
	 */
	public boolean isGlobal() {
		if (this == IS_GLOBAL) {
			return true;
		}
		else {
			return false;
		}
	}

	// ----------------------------------------------------------------------------------------------
	// Switch
	// ----------------------------------------------------------------------------------------------

	/**
	 * This class implements a switch over the values of {@link RepositoryFileState}.
	 */
	public abstract static class Switch{
		/**
		 * Constructs a new fully initialized switch object.
		 *
		 * @param selector The selector.
		 */
		public Switch(final RepositoryFileState selector) throws Exception {
			// The case method runs inside this constructor, before the concrete subclass's field
			// initializers, so it must not rely on them. Exceptions from it propagate out of the
			// constructor.
			if (selector == IS_TEMPORARY) {
				caseIsTemporary();
			}
			else if (selector == IS_LOCAL) {
				caseIsLocal();
			}
			else if (selector == IS_GLOBAL) {
				caseIsGlobal();
			}
			else {
				// Reached for null or for any instance other than the three constants.
				Assert.illegalArgument();
			}
		}
		/**
		 * Override this method to handle the enumeration literal {@link com.velrevia.repository.interFace.dataaccess.RepositoryFileState#IS_TEMPORARY IS_TEMPORARY}.
		 */
		public abstract void caseIsTemporary() throws Exception;
		/**
		 * Override this method to handle the enumeration literal {@link com.velrevia.repository.interFace.dataaccess.RepositoryFileState#IS_LOCAL IS_LOCAL}.
		 */
		public abstract void caseIsLocal() throws Exception;
		/**
		 * Override this method to handle the enumeration literal {@link com.velrevia.repository.interFace.dataaccess.RepositoryFileState#IS_GLOBAL IS_GLOBAL}.
		 */
		public abstract void caseIsGlobal() throws Exception;

	}

}
