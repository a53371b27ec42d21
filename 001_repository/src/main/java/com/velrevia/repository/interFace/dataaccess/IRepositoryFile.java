package com.velrevia.repository.interFace.dataaccess;

import com.velrevia.lib.resource.JvmExternalResourceInteractionException;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;

import java.io.InputStream;
import java.util.Date;

/**
 * Interface for file access to underlying file object. Communicates if the file
 * object already exists. If the underlying file does not exist, toInputStream
 * throws a {@link EXNotReproducibleSnapshot} exception.
 * 
 */
public interface IRepositoryFile {

	public String getName();

	public Date getCreationDate();
	
	/**
	 * Snapshot information is given as an object sample, the same form IRepositoryInterfaceRO uses
	 * for its snapshot list.
	 */
	public IRepositoryObjectSample getCreationSnapshotInformation();
		
	/**
	 * Returns if the underlying file is only temporary (was not yet persisted
	 * in the repository, i.e. the creating transaction was not yet committed
	 * successfully).
	 * 
	 * @return true if the underlying file is not persistent.
	 */
	public boolean isTemporaryFile();

	/**
	 * Returns an InputStream for the underlying file.
	 * 
	 * @return an InputStream
	 * @throws EXNotReproducibleSnapshot
	 * @throws JvmExternalResourceInteractionException
	 */
	public InputStream toInputStream()
	throws EXNotReproducibleSnapshot, JvmExternalResourceInteractionException;
}
