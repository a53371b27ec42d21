/*
 * Declares a sample that carries a property value, plus a hasher that compares and hashes samples
 * by their values alone. The comparator and the hasher are both taken from the value's data type,
 * so samples of types with no comparator or hasher cannot be used with it.
 */
package com.velrevia.repository.interFace.data.property;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.IRepositorySample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataEqualComparator;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataHasher;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;

public interface IRepositoryPropertySample extends IRepositorySample {
	/**
	 * Two samples are equal when their values are equal under the data type's equal comparator;
	 * the hash comes from that same data type's hasher.
	 */
	IHasher_<IRepositoryPropertySample>	REPRESENTS_EQUAL_PROPERTYS_HASHER	= new IHasher_<IRepositoryPropertySample>() {

																				@Override
																				public boolean isEqual(final IRepositoryPropertySample iRepositoryPropertySample1,
																						final IRepositoryPropertySample iRepositoryPropertySample2) {
																					final IRepositoryData propertyData1 = iRepositoryPropertySample1.getValue();
																					final IRepositoryData propertyData2 = iRepositoryPropertySample2.getValue();
																					// The comparator comes from the first sample's value
																					// type and is applied to both values.
																					final IRepositoryDataType repositoryDataType = propertyData1.getDataType();
																					final IRepositoryDataEqualComparator dataEqualComparator = repositoryDataType.getEqualComparator();

																					// The assertion runs only with assertions enabled;
																					// otherwise a null comparator fails on the call
																					// below.
																					assert dataEqualComparator != null : "non comparable data";

																					return dataEqualComparator.isEqual(propertyData1, propertyData2);
																				}

																				@Override
																				public int getHashCode(final IRepositoryPropertySample iRepositoryPropertySample) {
																					final IRepositoryData propertyData = iRepositoryPropertySample.getValue();
																					final IRepositoryDataType repositoryDataType = propertyData.getDataType();
																					final IRepositoryDataHasher dataHasher = repositoryDataType.getHasher();

																					// Same as above: the assertion needs assertions
																					// enabled, else a null hasher fails on the next
																					// call.
																					assert dataHasher != null : "non hashable data";

																					return dataHasher.getHashCode(propertyData);
																				}
																			};

	/**
	 * The property value this sample holds; both hasher methods read it.
	 */
	public IRepositoryData getValue();
}
