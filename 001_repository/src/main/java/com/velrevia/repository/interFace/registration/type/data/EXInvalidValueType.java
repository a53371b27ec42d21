/*
 * Checked exception with no state or constructors beyond the implicit no-argument one.
 */
package com.velrevia.repository.interFace.registration.type.data;

public class EXInvalidValueType extends Exception {
	
}
