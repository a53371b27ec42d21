/*
 * Two fixed instances stand for final and non-final attribute set types and are compared by
 * identity. The private constructor stops further instances, and Switch dispatches a value to the
 * matching abstract case method.
 */
package com.velrevia.repository.interFace.registration.type.attributeset;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.To;

public final class RepositoryAttributeSetTypeFinalizationType {
	public final static RepositoryAttributeSetTypeFinalizationType IS_NOT_FINAL = new RepositoryAttributeSetTypeFinalizationType("is not final");
	
	public final static RepositoryAttributeSetTypeFinalizationType IS_FINAL = new RepositoryAttributeSetTypeFinalizationType("is final");
	
	
	private final String name;
	private RepositoryAttributeSetTypeFinalizationType(String name){
		Assert.checkArgumentBeeingNotNull(name);
		this.name = name;
	}
	
	@Override
	public String toString() {
		// Adds the readable name in parentheses after the string form that To.string gives for the
		// object.
		return To.string(this) + " (" + name + ")";
	}
	
	public boolean isFinal(){
		if(this == IS_FINAL){
			return true;
		}
		else{
			return false;
		}
	}
	
	public boolean isNotFinal(){
		if(this == IS_NOT_FINAL){
			return true;
		}
		else{
			return false;
		}
	}
	public static abstract class Switch {
		/**
		 * Dispatch runs inside the constructor, so an anonymous subclass acts as soon as it is
		 * created. Any value other than the two constants, including null, reaches
		 * Assert.illegalArgument.
		 */
		public Switch (RepositoryAttributeSetTypeFinalizationType conflictType) throws Exception{
			if(conflictType == RepositoryAttributeSetTypeFinalizationType.IS_NOT_FINAL){
				caseIsNotFinal();
			}
			else if(conflictType == RepositoryAttributeSetTypeFinalizationType.IS_FINAL){
				caseIsFinal();
			}
			else{
				Assert.illegalArgument();
			}
		}
		public abstract void caseIsNotFinal() throws Exception;
		public abstract void caseIsFinal() throws Exception;
	}
}
