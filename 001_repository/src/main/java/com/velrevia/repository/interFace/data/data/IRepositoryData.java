/*
 * Marks a piece of repository data that can report its data type.
 */
package com.velrevia.repository.interFace.data.data;

import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;

public interface IRepositoryData {

    public IRepositoryDataType getDataType();
}
