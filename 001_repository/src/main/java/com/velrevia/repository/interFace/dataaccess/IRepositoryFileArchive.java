package com.velrevia.repository.interFace.dataaccess;

import com.velrevia.lib.resource.IStreamResource;
import com.velrevia.lib.resource.JvmExternalResourceInteractionException;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;

/**
 * Interface for for file access to underlying storage object. 
 * 
 */
public interface IRepositoryFileArchive {

	/**
	 * Returns a repository file for this repository file id.
	 * 
	 * @param fileID
	 * @return repository file
	 * @throws EXNotReproducibleSnapshot
	 */
	public IRepositoryFile getRepositoryFile(IRepositoryFileID fileID) throws EXNotReproducibleSnapshot;


	/**
	 * Loads the file represented by a stream into temporary storage and returns
	 * an id for it.
	 * 
	 * @param file		stream of the file to store
	 * @return	a temporary file archive ID
	 */
	public IRepositoryFileID loadFileIntoTemporaryStorage(IStreamResource file) throws JvmExternalResourceInteractionException;
	
	/**
	 * Overload where the caller supplies the file ID, the root object sample and the time
	 * incarnation ID instead of receiving a new ID.
	 */
	public boolean loadFileIntoTemporaryStorage(IStreamResource streamResource, IRepositoryFileID repositoryFileID, IRepositoryObjectSample rootObjectInformation, long timeIncarnationID) 
	throws JvmExternalResourceInteractionException;

	/**
	 * Removes the file represented by the given id from the temporary storage.
	 */
	public void removeFileFromTemporaryStorage(IRepositoryFileID fileID);
	

}
