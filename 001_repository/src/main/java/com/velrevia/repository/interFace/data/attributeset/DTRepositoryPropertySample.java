/*
 * Adapts repository property samples to a codec data type that delegates to the data type of the
 * property's values. createWrappedData wraps an IRepositoryData in a RepositoryPropertySample, and
 * unwrapData gives back the sample's value. The delegate data type is resolved from the property
 * type's repository data type and its parameters, either with a portable-loading flag or from the
 * value range of a source sample. Flag-based instances are obtained through
 * RepositoryRelatedDataTypes.getInstance, while sample-based ones come from the public
 * constructor.
 */
package com.velrevia.repository.interFace.data.attributeset;

import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.importexport.schema.IRepositoryPropertyTypeSampleRO;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryValueRangeSample;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySample;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryDelegatingDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

public class DTRepositoryPropertySample extends AbstractRepositoryDelegatingDataType {

	/**
	 * Builds instances whose value data type is resolved with portable loading off; the factory
	 * below differs only by turning it on.
	 */
	private static final IRepositoryRelatedDataTypeFactory<DTRepositoryPropertySample, IRepositoryPropertyType> INSTANCE_FACTORY_WITHOUT_PORTABLE_LOADING = new IRepositoryRelatedDataTypeFactory<DTRepositoryPropertySample, IRepositoryPropertyType>() {
		public DTRepositoryPropertySample createInstance(final IRepositoryPropertyType key) {
			final boolean withPortableLoading = false;
			return new DTRepositoryPropertySample(key, withPortableLoading);
		}
	};

	private static final IRepositoryRelatedDataTypeFactory<DTRepositoryPropertySample, IRepositoryPropertyType> INSTANCE_FACTORY_WITH_PORTABLE_LOADING = new IRepositoryRelatedDataTypeFactory<DTRepositoryPropertySample, IRepositoryPropertyType>() {
		public DTRepositoryPropertySample createInstance(final IRepositoryPropertyType key) {
			final boolean withPortableLoading = true;
			return new DTRepositoryPropertySample(key, withPortableLoading);
		}
	};

	/**
	 * Synchronized on the class; the flag picks which of the two factories is handed to
	 * RepositoryRelatedDataTypes along with this class and the property type.
	 */
	public static synchronized DTRepositoryPropertySample getInstance(final IRepositoryPropertyType repositoryPropertyType, final boolean withPortableLoading) {
		return RepositoryRelatedDataTypes.getInstance(DTRepositoryPropertySample.class, repositoryPropertyType,
				withPortableLoading ? INSTANCE_FACTORY_WITH_PORTABLE_LOADING : INSTANCE_FACTORY_WITHOUT_PORTABLE_LOADING);
	}

	/**
	 * Asks the property type's repository data type for the codec type of its data, given the
	 * property type's parameters and the portable-loading flag.
	 */
	private static IDataType getPropertyValueDataType(final IRepositoryPropertyType repositoryPropertyType, final boolean withPortableLoading) {
		final IRepositoryDataType repositoryDataType = repositoryPropertyType.getDataType();
		final IRepositoryDataTypeParameters repositoryDataTypeParameters = repositoryPropertyType.getDataTypeParameters();

		final IDataType dataType = repositoryDataType.getDataTypeOfRepositoryData(repositoryDataTypeParameters, withPortableLoading);
		return dataType;
	}

	/**
	 * Same resolution, but the value range sample of the source property type sample takes the
	 * place of the flag.
	 */
	private static IDataType getPropertyValueDataType(final IRepositoryPropertyType repositoryPropertyType, final IRepositoryPropertyTypeSampleRO sourcePropertyTypeSample) {
		final IRepositoryDataType repositoryDataType = repositoryPropertyType.getDataType();
		final IRepositoryDataTypeParameters repositoryDataTypeParameters = repositoryPropertyType.getDataTypeParameters();
		final IRepositoryValueRangeSample sourceValueRangeSample = sourcePropertyTypeSample.getValueRangeSample();

		final IDataType dataType = repositoryDataType.getDataTypeOfRepositoryData(repositoryDataTypeParameters, sourceValueRangeSample);
		return dataType;
	}

	/**
	 * Private, so flag-based instances can only be built through the two factories.
	 */
	private DTRepositoryPropertySample(final IRepositoryPropertyType repositoryPropertyType, final boolean withPortableLoading) {
		super(DTRepositoryPropertySample.class, repositoryPropertyType, getPropertyValueDataType(repositoryPropertyType, withPortableLoading));
	}

	/**
	 * Public and bypasses getInstance, so each call builds a separate instance tied to the given
	 * source sample's value range.
	 */
	public DTRepositoryPropertySample(final IRepositoryPropertyType repositoryPropertyType, final IRepositoryPropertyTypeSampleRO sourcePropertyTypeSample) {
		super(DTRepositoryPropertySample.class, repositoryPropertyType, getPropertyValueDataType(repositoryPropertyType, sourcePropertyTypeSample), false);
	}

	/**
	 * Any object that is not an IRepositoryPropertySample fails the cast with a
	 * ClassCastException.
	 */
	protected Object unwrapData(final Object wrappedData) {
		final IRepositoryPropertySample repositoryPropertySample = (IRepositoryPropertySample) wrappedData;
		return repositoryPropertySample.getValue();
	}

	/**
	 * Mirrors unwrapData: the unwrapped value must be an IRepositoryData, and each call creates a
	 * new RepositoryPropertySample around it.
	 */
	protected Object createWrappedData(final Object unwrappedData) {
		final IRepositoryData data = (IRepositoryData) unwrappedData;
		final IRepositoryPropertySample repositoryPropertySample = new RepositoryPropertySample(data);
		return repositoryPropertySample;
	}
}
