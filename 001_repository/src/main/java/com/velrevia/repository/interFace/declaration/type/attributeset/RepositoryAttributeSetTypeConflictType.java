/*
 * Defines a closed set of three conflict kinds as constants compared by identity, plus a Switch
 * helper that dispatches each kind to its own abstract handler.
 */
package com.velrevia.repository.interFace.declaration.type.attributeset;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.To;

/*
 * This class must not be extended because there is a switch on its
 * instances.
 *
 */
public final class RepositoryAttributeSetTypeConflictType{

	public static final RepositoryAttributeSetTypeConflictType IS_CONSTANT = new RepositoryAttributeSetTypeConflictType("is constant"); //$NON-NLS-1$
	public static final RepositoryAttributeSetTypeConflictType IS_CONFLICTING = new RepositoryAttributeSetTypeConflictType("is conflicting"); //$NON-NLS-1$
	public static final RepositoryAttributeSetTypeConflictType IS_NOT_CONFLICTING = new RepositoryAttributeSetTypeConflictType("is not conflicting"); //$NON-NLS-1$

	private final String name;

	/**
	 * Private so the three constants stay the only instances, which is what lets Switch compare
	 * with ==; a null name is passed to Assert.checkArgumentBeeingNotNull.
	 */
	private RepositoryAttributeSetTypeConflictType(String name){
		Assert.checkArgumentBeeingNotNull(name);
		this.name = name;
	}

	public String toString(){
		return To.string(this) + " (" + name + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static abstract class Switch {
		/**
		 * Dispatch happens inside the constructor, so a subclass's case method runs before that
		 * subclass's own field initializers; a null or unknown value goes to
		 * Assert.illegalArgument().
		 */
		public Switch(RepositoryAttributeSetTypeConflictType conflictType){
			if(conflictType == IS_CONSTANT){
				this.caseIsConstant();
				return;
			}else if(conflictType == IS_CONFLICTING){
				this.caseIsConflicting();
				return;
			}else if(conflictType == IS_NOT_CONFLICTING){
				this.caseIsNotConflicting();
				return;
			}else{
				Assert. illegalArgument();
			}
		}
		public abstract void caseIsConstant();

		public abstract void caseIsConflicting();

		public abstract void caseIsNotConflicting();

	}
}
