/*
 * Classifies a property as not an identifier, as a name, or as an ID, and for the last two carries
 * a comparator over canonicalized repository data. Outside code builds name or ID kinds through
 * the public constructor. The not-an-ID kind exists only as the shared IS_NOT_AN_ID constant, so
 * the comparator is null exactly for that constant. The three is-methods and the nested Switch
 * branch on the private internal kind.
 */
package com.velrevia.repository.interFace.registration.type.property;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.To;
import com.velrevia.lib.java.collections.IComparator_;
import com.velrevia.repository.interFace.data.data.IRepositoryData;

public final class RepositoryPropertyTypeIDType {

	public final static RepositoryPropertyTypeIDType IS_NOT_AN_ID = 	new RepositoryPropertyTypeIDType(Type_Internal.IS_NOT_AN_ID_INTERNAL, null);
	
	
	private final Type_Internal type_Internal;
	private final IComparator_<IRepositoryData> canonicalizedValueComparator; // null if type is IS_NOT_AN_ID
	
	
	private RepositoryPropertyTypeIDType(final Type_Internal type_Internal, final IComparator_<IRepositoryData> canonicalizedValueComparator) {

		Assert.checkArgumentBeeingNotNull(type_Internal);
		// Keeps the invariant that only the not-an-ID kind has a null comparator.
		Assert.checkArgument((type_Internal == Type_Internal.IS_NOT_AN_ID_INTERNAL) == (canonicalizedValueComparator == null));
		
		this.type_Internal = type_Internal;
		this.canonicalizedValueComparator = canonicalizedValueComparator;
	}


	/**
	 * Maps the public two-value Type onto the internal kind, e.g. IS_ID becomes IS_ID_INTERNAL. A
	 * null comparator is rejected here, so instances built this way always have one.
	 */
	public RepositoryPropertyTypeIDType(final Type type, final IComparator_<IRepositoryData> canonicalizedValueComparator) {
		
		Assert.checkArgumentBeeingNotNull(type);
		Assert.checkArgumentBeeingNotNull(canonicalizedValueComparator);
		
		Type_Internal type_Internal_Tmp = null;
		
		switch(type) {
		case IS_NAME:
			type_Internal_Tmp = Type_Internal.IS_NAME_INTERNAL;
			break;
		case IS_ID:
			type_Internal_Tmp = Type_Internal.IS_ID_INTERNAL;
			break;
		}
		
		this.type_Internal = type_Internal_Tmp;
		this.canonicalizedValueComparator = canonicalizedValueComparator;
	}


	
	public IComparator_<IRepositoryData> getCanonicalizedValueComparator() {
		return canonicalizedValueComparator;
	}

	@Override
	public String toString() {
		// Appends the internal kind's enum name in parentheses, e.g. " (IS_NAME_INTERNAL)".
		return To.string(this)+" ("+type_Internal+")";  
	}
	
	
	// ----------------------------------------------------

	public boolean isNotAnID() {
		if(type_Internal == Type_Internal.IS_NOT_AN_ID_INTERNAL) return true;
		return false;
	}
	public boolean isName() {
		if(type_Internal == Type_Internal.IS_NAME_INTERNAL) return true;
		return false;
	}
	public boolean isID() {
		if(type_Internal == Type_Internal.IS_ID_INTERNAL) return true;
		return false;
	}
	
	// -----------------------------------------------------------------------------------------------------
	
	public enum Type {
		IS_NAME, 
		IS_ID 
	}
	
	private enum Type_Internal {
		IS_NOT_AN_ID_INTERNAL, 
		IS_NAME_INTERNAL, 
		IS_ID_INTERNAL 
	}
	
	
	
	// -----------------------------------------------------------------------------------------------------
	
	
	public static abstract class Switch {
		/**
		 * Runs exactly one case method while the Switch is being constructed. A null selector
		 * fails with a NullPointerException, and fields declared in a subclass are not yet
		 * initialized while the case runs.
		 */
		public Switch(RepositoryPropertyTypeIDType selector) throws Exception{
			if(selector.isNotAnID()) {
				caseIsNotAnID();
			}else if(selector.isName()) {
				caseIsName();
			}else if(selector.isID()) {
				caseIsID();
			}else{
				Assert.illegalArgument();
			}
		}

		public abstract void caseIsNotAnID() throws Exception;
		public abstract void caseIsName() throws Exception;
		public abstract void caseIsID() throws Exception;
	}
	
	
}
