/*
 * Base for data type parameters. Every instance reports one shared empty value range sample unless
 * a subclass overrides getValueRangeSample.
 */
package com.velrevia.repository.lib.high.registration.data;

import com.velrevia.repository.interFace.registration.type.data.EmptyValueRangeSample;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryValueRangeSample;

public abstract class RepositoryDataTypeParameters implements IRepositoryDataTypeParameters {

	private final static IRepositoryValueRangeSample EMPTY_VALUERANGE_SAMPLE = new EmptyValueRangeSample();

	@Override
	public IRepositoryValueRangeSample getValueRangeSample() {
		return EMPTY_VALUERANGE_SAMPLE;
	}
}
