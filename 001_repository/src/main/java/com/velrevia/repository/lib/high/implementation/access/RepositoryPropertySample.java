/*
 * Holds the data value of one property, either read from a live property or given directly.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;

public class RepositoryPropertySample implements IRepositoryPropertySample {
	private final IRepositoryData value;
	
	public RepositoryPropertySample(final IRepositoryProperty property) throws EXNotReproducibleSnapshot {
		assert property != null;
		
		// The value is read once, here; reading it may throw EXNotReproducibleSnapshot.
		this.value = property.getValue(); // TODO uses interFace to access property content!
	}
	
	public RepositoryPropertySample(final IRepositoryData data) {
		assert data != null;
		
		this.value = data;
	}
	
	public IRepositoryData getValue() {
		return value;
	}
	
	@Override
	public String toString(){
		// Delegates to the value; it relies on the non-null value that the constructors assert.
		return value.toString();
	}
}
