/*
 * Declares IValue, an item value type with no members of its own.
 */
package com.velrevia.repository.interFace.declaration.data.value;

public interface IValue {

}
