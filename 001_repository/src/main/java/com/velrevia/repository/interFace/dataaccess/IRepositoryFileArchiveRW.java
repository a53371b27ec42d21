package com.velrevia.repository.interFace.dataaccess;

import com.velrevia.repository.interFace.data.file.IRepositoryFileID;

/**
 * Interface for for file access to underlying storage object. 
 * 
 */
public interface IRepositoryFileArchiveRW extends IRepositoryFileArchive {

	/**
	 * Marks the file with the given ID as permanent.
	 * 
	 * @param fileID	the file ID
	 */
	public void markFileAsBeingPermanent(IRepositoryFileID fileID);

	/**
	 * Marks the file with the given ID as temporary.
	 * 
	 * @param fileID	the file ID
	 */
	public void markFileAsBeingTemporary(IRepositoryFileID fileID);
	
}
