/*
 * Memberless value range sample, read and written by DTEmptyValueRangeSample as a fixed token.
 */
package com.velrevia.repository.interFace.registration.type.data;

public class EmptyValueRangeSample implements IRepositoryValueRangeSample {

}
