/*
 * Builds the data type for one declaration item when RepositoryRelatedDataTypes finds no
 * registered instance.
 */
package com.velrevia.repository.lib.high.registration.data;

import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;

public interface IRepositoryRelatedDataTypeFactory<T extends IRepositoryRelatedDataType, K extends IRepositoryDeclarationItem> {
	public T createInstance(K key);
}
