/*
 * Maps a repository data value to a repository file ID.
 */
package com.velrevia.repository.interFace.registration.type.data;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;

public interface IRepositoryDataTypeFile {
	
	public IRepositoryFileID dataToFileID(IRepositoryData repositoryData);
}
