/*
 * Describes a registered repository data type: its ID, the parameter class it accepts, codecs for
 * its value range samples and its data, equality, hashing and ordering, default values, and
 * operations that snap and check data under a given parameter set.
 */
package com.velrevia.repository.interFace.registration.type.data;

import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryRegistrationItem;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryDataType;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.EXValueInvalid;

public interface IRepositoryDataType extends IRepositoryRegistrationItem {

	public IRepositoryDataTypeID getRepositoryDataTypeID();

	/**
	 * The returned class bounds which IRepositoryDataTypeParameters implementation the
	 * parameter-taking methods below expect.
	 */
	public Class<? extends IRepositoryDataTypeParameters> getRepositoryDataTypeParemtersType();

	public IDataType getDataTypeOfValueRangeSample();

	public IDataType getDataTypeOfRepositoryData(final IRepositoryDataTypeParameters parameters, final boolean checkData);

	/**
	 * Overload taking an explicit value range sample alongside the parameters instead of a boolean
	 * flag, although the parameters can also supply their own sample.
	 */
	public IDataType getDataTypeOfRepositoryData(final IRepositoryDataTypeParameters parameters,
			final IRepositoryValueRangeSample valuRangeSample);

	public IRepositoryDataEqualComparator getEqualComparator();

	public IRepositoryDataHasher getHasher();

	/**
	 * The equality, hasher and order accessors each return an object that extends
	 * IRepositoryDataEqualComparator, so every one of them also offers isEqual.
	 */
	public IRepositoryDataOrderComparator getOrderComparator();

	public IRepositoryData createDefaultValue(final IRepositoryDataTypeParameters parameters);

	public void snapData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters);

	/**
	 * Declares the same two checked exceptions as checkData; EXValueNotSet is nested in
	 * AbstractRepositoryDataType.
	 */
	public void snapAndCheckData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters)
	throws AbstractRepositoryDataType.EXValueNotSet, EXValueInvalid;

	public void checkData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters)
	throws AbstractRepositoryDataType.EXValueNotSet, EXValueInvalid;

	/**
	 * A hasher obtained separately from getHasher, named for occurrence IDs.
	 */
	public IRepositoryDataHasher getOccurrenceIDHasher();

}
