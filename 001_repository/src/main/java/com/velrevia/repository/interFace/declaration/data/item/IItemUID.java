package com.velrevia.repository.interFace.declaration.data.item;

/**
 * Marker interface for the unique identification of an IItem.
 */
public interface IItemUID {

}
