/*
 * Describes a structured data type that maps PrefixIDFormat values to three mandatory properties:
 * a construction-mode flag set, a prefix string and a 32-bit digit count. Reading goes through
 * getProperty, which turns the stored object into a PrefixIDFormat through the subclass hook and
 * answers one role at a time. Writing goes through DataFactory, which collects the properties by
 * role and builds a new PrefixIDFormat in createDataElement. The instance from getInstance stores
 * the PrefixIDFormat object itself as the data, so conversion is only a cast. Flags and children
 * are not supported: isSet, getChildren and setFlag throw IllegalArgumentException.
 */
package com.velrevia.repository.interFace.prefixidformat;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.DTFlags;
import com.velrevia.lib.codec.data.lib.DTInteger32Bit;
import com.velrevia.lib.codec.data.lib.DTString;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;

public abstract class DTPrefixIDFormat 
extends AbstractStructuredDataType{
    
    private static final IKey ROLE_CONSTRUCTIONMODE = Key.getCanonicalKeyInstance("constructionmode");
    
    public final static String VALUE_CONSTRUCTIONMODE_INHERITED_PREFIX = "inherited";
    /**
     * Shared one-element set that getProperty returns as the mode property for inherited formats;
     * the two sets below play the same role for the other modes.
     */
    public final static ISet_<String> VALUE_CONSTRUCTIONMODE_INHERITED_PREFIX_AS_SET;
    static {
    	final ISetRW_<String>  client = new HashSet_<String>(3, IHasher_.EQUALS_HASHER);
    	client.add(VALUE_CONSTRUCTIONMODE_INHERITED_PREFIX);
    	VALUE_CONSTRUCTIONMODE_INHERITED_PREFIX_AS_SET = client; 
    }

    public final static String VALUE_CONSTRUCTIONMODE_STANDARD_PREFIX = "standard";
    public final static ISet_<String> VALUE_CONSTRUCTIONMODE_STANDARD_PREFIX_AS_SET;
    static {
    	final ISetRW_<String>  client = new HashSet_<String>(3, IHasher_.EQUALS_HASHER);
    	client.add(VALUE_CONSTRUCTIONMODE_STANDARD_PREFIX);
    	VALUE_CONSTRUCTIONMODE_STANDARD_PREFIX_AS_SET = client; 
    }
    
    public final static String VALUE_CONSTRUCTIONMODE_INDIVIDUAL_PREFIX = "individual";
    public final static ISet_<String> VALUE_CONSTRUCTIONMODE_INDIVIDUAL_PREFIX_AS_SET;
    static {
    	final ISetRW_<String>  client = new HashSet_<String>(3, IHasher_.EQUALS_HASHER);
    	client.add(VALUE_CONSTRUCTIONMODE_INDIVIDUAL_PREFIX);
    	VALUE_CONSTRUCTIONMODE_INDIVIDUAL_PREFIX_AS_SET = client; 
    }

    /**
     * Lists the three mode names accepted by DT_CONSTRUCTIONMODE; each stored mode value is a set
     * holding exactly one of them.
     */
    public final static IList_<String> CONTRUCTIONMODES;
    static {
    	final IListRW_<String>  client = new ArrayList_<String>(3);
    	client.add(VALUE_CONSTRUCTIONMODE_INHERITED_PREFIX);
    	client.add(VALUE_CONSTRUCTIONMODE_STANDARD_PREFIX);
    	client.add(VALUE_CONSTRUCTIONMODE_INDIVIDUAL_PREFIX);
    	CONTRUCTIONMODES = client;
    }
    
    public final static DTFlags DT_CONSTRUCTIONMODE = DTFlags.createInstance(CONTRUCTIONMODES, false);
    
    private static final IKey ROLE_PREFIXSTRING = Key.getCanonicalKeyInstance("prefixstring");
    
    private static final IKey ROLE_NUMBEROFDIGITS = Key.getCanonicalKeyInstance("numberofdigits");

	/**
	 * Created lazily on the first getInstance call; the method is synchronized so concurrent first
	 * calls create only one instance.
	 */
	private static DTPrefixIDFormat SINGELTON;
	

	public static synchronized DTPrefixIDFormat getInstance(){
		if(SINGELTON == null){
			// Here the data representation is the PrefixIDFormat object itself, so any other
			// object type passed in fails the cast with ClassCastException.
			SINGELTON = new DTPrefixIDFormat(){
				protected PrefixIDFormat convertDataToTypedData(Object data){
					return (PrefixIDFormat) data;
				}
				protected Object convertTypedDataToData(PrefixIDFormat typedData) throws EXDataCreationFailed{
					return typedData;
				}
			};
		}
		return SINGELTON;
	}
	
	
	/**
	 * Registers the three roles that getProperty and DataFactory accept, each marked mandatory and
	 * not null.
	 */
	protected DTPrefixIDFormat(){
    	addPropertyType(
    			ROLE_CONSTRUCTIONMODE, 
    			DT_CONSTRUCTIONMODE, 
    			PropertyOrChildrenConstraint.MANDATORY_NOT_NULL
    	);
    	
    	addPropertyType(
    			ROLE_PREFIXSTRING, 
    			DTString.getInstance(), 
    			PropertyOrChildrenConstraint.MANDATORY_NOT_NULL
    	);
    	
    	addPropertyType(
    			ROLE_NUMBEROFDIGITS, 
    			DTInteger32Bit.getInstance(), 
    			PropertyOrChildrenConstraint.MANDATORY_NOT_NULL
    	);
	}
	
	protected abstract PrefixIDFormat convertDataToTypedData(Object data);
	protected abstract Object convertTypedDataToData(PrefixIDFormat typedData) throws EXDataCreationFailed;
	
	/**
	 * With the getInstance subclass, this returns true only when data is itself null.
	 */
	public boolean isNull(Object data){
        final PrefixIDFormat typedData = this.convertDataToTypedData(data);
        if (typedData != null) {
        	return false;
        } else {
        	return true;
        }
	}

	/**
	 * Converts a null typed value; with the getInstance subclass the null data element is plain
	 * null.
	 */
	public Object createNullDataElement() throws EXDataCreationFailed{
        final PrefixIDFormat typedData = null;
        final Object data = this.convertTypedDataToData(typedData);
        return data;
	}

	public boolean isSet(Object data, IKey role) {
		throw new IllegalArgumentException();
	}

	/**
	 * A null typed value is not handled here and fails on the first getter call; an unknown role
	 * throws IllegalArgumentException.
	 */
	public Object getProperty(Object data, IKey role){
        final PrefixIDFormat typedData = this.convertDataToTypedData(data);
		
        final Object propertyData;
        if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_CONSTRUCTIONMODE)) {
        	// The int mode is mapped back to its name set, e.g. mode 1 (STANDARD_PREFIX) yields
        	// the set holding "standard".
        	if (typedData.getConstructionMode() == PrefixIDFormat.INHERITED_PREFIX) {
        		propertyData = VALUE_CONSTRUCTIONMODE_INHERITED_PREFIX_AS_SET;
        	} else if (typedData.getConstructionMode() == PrefixIDFormat.STANDARD_PREFIX) {
        		propertyData = VALUE_CONSTRUCTIONMODE_STANDARD_PREFIX_AS_SET;
        	} else if (typedData.getConstructionMode() == PrefixIDFormat.INDIVIDUAL_PREFIX) {
        		propertyData = VALUE_CONSTRUCTIONMODE_INDIVIDUAL_PREFIX_AS_SET;
        	} else {
        		throw new IllegalArgumentException();
        	}
        } else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_PREFIXSTRING)) {
        	// getPrefixString returns "" when no prefix is stored, so this property is never null
        	// for the inherited and standard modes.
        	propertyData = typedData.getPrefixString();
        } else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_NUMBEROFDIGITS)) {
        	// The int is autoboxed to Integer to match the DTInteger32Bit property.
        	propertyData = typedData.getNumberOfDigits();
        } else {
        	throw new IllegalArgumentException();
        }
        return propertyData;        
	}

	
	public IList_<Object> getChildren(Object data, IKey role) {
		throw new IllegalArgumentException();
	}
	
    public AbstractStructuredDataType.AbstractStructuredDataFactory createStructuredDataFactory() {
        return new DataFactory();
    }
    
	/**
	 * Fields keep their defaults (0, null, 0) until the matching role is added, so a missing mode
	 * leaves constructionMode at 0, which is INHERITED_PREFIX.
	 */
	private class DataFactory extends AbstractStructuredDataType.AbstractStructuredDataFactory{
		
		private int constructionMode;
		private String prefixString;
		private int numberOfDigits;
		
		public void setFlag(IKey role) {
			throw new IllegalArgumentException();
		}	
		
		public void addPropertyOrChild(IKey role, Object propertyOrChild){

    	    if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_CONSTRUCTIONMODE)) {
    	    	
    	    	final ISet_<String> elements = (ISet_<String>) propertyOrChild;
    	    	final IIterator_<String> i = elements.iterator();
    	    	// These two checks require the flag set to hold exactly one element, the one read
    	    	// between them.
    	    	Assert.checkArgument(i.hasNext());
    			final String element = i.next();
    	    	Assert.checkArgument(! i.hasNext());
    	    	
    			if (element.equals(VALUE_CONSTRUCTIONMODE_INHERITED_PREFIX)) {
    	    		this.constructionMode = PrefixIDFormat.INHERITED_PREFIX;
	        	} else if (element.equals(VALUE_CONSTRUCTIONMODE_STANDARD_PREFIX)) {
	        		this.constructionMode = PrefixIDFormat.STANDARD_PREFIX;
	        	} else if (element.equals(VALUE_CONSTRUCTIONMODE_INDIVIDUAL_PREFIX)) {
	        		this.constructionMode = PrefixIDFormat.INDIVIDUAL_PREFIX;
	        	} else {
	        		// A name outside the three known modes is rejected.
	        		throw new IllegalArgumentException();
	        	}	    	    	
    	    } else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_PREFIXSTRING)) {
    	    	this.prefixString = (String) propertyOrChild;
    	    } else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_NUMBEROFDIGITS)) {
    	    	// Unboxing fails with NullPointerException if the value is null.
    	    	this.numberOfDigits = (Integer) propertyOrChild;
    	    } else {
    	    	throw new IllegalArgumentException();
    	    }
            		
		}
		
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey role, EXDataLoadingException exception) {
			// No loading error is ever ignored for this type.
			return false;
		}
		
		public Object createDataElement() throws EXDataCreationFailed {
    		// All validation happens in the PrefixIDFormat constructor. For example, individual
    		// mode with no prefix added throws IllegalArgumentException here.
    		final PrefixIDFormat typedData = new PrefixIDFormat(this.constructionMode, this.prefixString, this.numberOfDigits);
    		final Object data = convertTypedDataToData(typedData);
    		return data;
		}
	}
    
  
}
