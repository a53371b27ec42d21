/*
 * Holds an immutable ID prefix format: one of three construction modes, an optional prefix string
 * and a digit count. The constructor checks the mode range and the rules each mode imposes, then
 * precomputes a canonical compare string and its hash for callers that compare formats by string.
 * equals and hashCode treat all inherited formats alike and compare digits and prefix only for the
 * other two modes. The static factories fill in the arguments each mode needs.
 */
package com.velrevia.repository.interFace.prefixidformat;

import com.velrevia.lib.stringtools.StringUtil;

public class PrefixIDFormat {
	
	public static final int INHERITED_PREFIX	= 0;
	public static final int STANDARD_PREFIX		= 1;
	public static final int INDIVIDUAL_PREFIX	= 2;
	
	
	/**
	 * Bounds for the range check in the constructor; they must stay in step with the three mode
	 * constants.
	 */
	private static final int MIN_MODE_CONST = 0;
	private static final int MAX_MODE_CONST = 2;
	
	private final int constructionMode;
	private final String prefixString;
	private final int numberOfDigits;
	
	private final String compareString;
	private final int hashCodeOfCompareString;
	
	
	public PrefixIDFormat(int constructionMode, String prefixString, int numberOfDigits){
		if(constructionMode < MIN_MODE_CONST || constructionMode > MAX_MODE_CONST){
			throw new IllegalArgumentException();
		}
		// Inherited mode skips both checks, so it accepts any digit count and a null prefix.
		// Standard mode needs at least one digit, and individual mode also needs a non-null
		// prefix.
		if(constructionMode != INHERITED_PREFIX){
			if(numberOfDigits <= 0){
				throw new IllegalArgumentException();
			}
			if(constructionMode == INDIVIDUAL_PREFIX && prefixString == null){
				throw new IllegalArgumentException();
			}
		}
		
		this.constructionMode = constructionMode;
		this.prefixString = prefixString;
		this.numberOfDigits = numberOfDigits;
		
		// The string always includes the digit count and the prefix as given, also in inherited
		// mode.
		this.compareString = StringUtil.createCanonicalStringConcatenation(
			new String[] {
				Integer.toString(constructionMode),
				Integer.toString(numberOfDigits),
				prefixString
			}
		);	
		this.hashCodeOfCompareString = compareString.hashCode();
	}
	
	public static PrefixIDFormat createInheritedIDPrefix() {
		// The digit count 3 passes no check in inherited mode and is ignored by equals and
		// hashCode.
		PrefixIDFormat result = new PrefixIDFormat(INHERITED_PREFIX, null, 3);
		return result;
	}
	
	public static PrefixIDFormat createStandardIDPrefix(int numberOfDigits) {
		PrefixIDFormat result = new PrefixIDFormat(STANDARD_PREFIX, null, numberOfDigits);
		return result;
	}
	
	public static PrefixIDFormat createIndividualPrefix(String prefixString, int numberOfDigits) {
		PrefixIDFormat result = new PrefixIDFormat(INDIVIDUAL_PREFIX, prefixString, numberOfDigits);
		return result;
	}

	
	public int getConstructionMode() {
		return constructionMode;
	}

	public int getNumberOfDigits() {
		return numberOfDigits;
	}
	
	public String getPrefixString() {
		// A null prefix is reported as "", so callers never receive null.
		return prefixString != null ? prefixString : "";
	}

	public String getCompareString(){
		return compareString;
	}
	
	public int getHashCodeOfCompareString(){
		return hashCodeOfCompareString;
	}
	
	@Override
	public String toString(){
		if (this.constructionMode == INHERITED_PREFIX) {
			return "Inherited Mode";
		} else if (this.constructionMode == STANDARD_PREFIX) {
			return "Standard Mode (with " + numberOfDigits + " Digits)" ;
		} else {
			return "Individual Mode (with Prefix \"" + prefixString + "\" and " + numberOfDigits + " Digits)" ;
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof PrefixIDFormat) {
			PrefixIDFormat prefixIDFormat = (PrefixIDFormat)obj;
			if (this.getConstructionMode() == prefixIDFormat.getConstructionMode()) {
				if (this.getConstructionMode() == INHERITED_PREFIX) {
					return true;
				} else {
					// The comparison goes through getPrefixString, so a null prefix and "" count
					// as equal.
					if (this.getNumberOfDigits() == prefixIDFormat.getNumberOfDigits() && this.getPrefixString().equals(prefixIDFormat.getPrefixString())) {
						return true;
					} else {
						return false;
					}
				}
			} else {
				return false;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Combines fields by XOR, e.g. standard mode with 4 digits gives 1 ^ 4 = 5. Individual
		// mode also mixes in the prefix hash, which the constructor guarantees is non-null there.
		int result = this.constructionMode;
		if (this.constructionMode != INHERITED_PREFIX) {
			result = result ^ this.numberOfDigits;
			if (this.constructionMode == INDIVIDUAL_PREFIX) {
				result = result ^ this.prefixString.hashCode();
			}
		}
		return result;
	}
}
