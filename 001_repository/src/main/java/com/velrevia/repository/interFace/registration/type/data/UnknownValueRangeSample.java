/*
 * Memberless value range sample; DTUnknownValueRangeSample creates one from any text but cannot
 * encode it back.
 */
package com.velrevia.repository.interFace.registration.type.data;

public class UnknownValueRangeSample implements IRepositoryValueRangeSample {

}
