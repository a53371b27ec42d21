/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Date;
import java.util.UUID;

import com.velrevia.lib.io.DataCopyHelper;
import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.resource.FileResourceWithOverwrittenName;
import com.velrevia.lib.resource.IStreamResource;
import com.velrevia.lib.resource.IStreamResourceWithMetaInformation;
import com.velrevia.lib.resource.JvmExternalResourceInteractionException;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.dataaccess.IRepositoryFile;
import com.velrevia.repository.interFace.dataaccess.IRepositoryFileArchiveRW;

/**
 * Files kept in memory. A loaded file is temporary until a transaction that refers to it marks it
 * permanent; only temporary files can be removed.
 */
final class InMemoryFileArchive implements IRepositoryFileArchiveRW {

	private final InMemoryRepository repository;

	private final IMapRW_<IRepositoryFileID, ArchivedFile> files = new HashMap_<IRepositoryFileID, ArchivedFile>(IRepositoryFileID.IS_EQUAL_FILE_ID_HASHER);


	InMemoryFileArchive(final InMemoryRepository repository) {
		this.repository = repository;
	}


	/**
	 * Null for a file the archive does not hold.
	 */
	@Override
	public IRepositoryFile getRepositoryFile(final IRepositoryFileID fileID) {
		return this.files.getByKey(fileID);
	}


	@Override
	public IRepositoryFileID loadFileIntoTemporaryStorage(final IStreamResource file) throws JvmExternalResourceInteractionException {
		final String id = UUID.randomUUID().toString();
		final IRepositoryFileID fileID = () -> id;
		this.files.put(fileID, new ArchivedFile(file, new Date(), this.repository.sampleCurrentSnapshotInformation()));
		return fileID;
	}


	/**
	 * Loads a file that another repository made (an import): it keeps its ID, the snapshot
	 * information and the creation time it had there. A file already held is not loaded again.
	 *
	 * @return whether the file was loaded
	 */
	@Override
	public boolean loadFileIntoTemporaryStorage(final IStreamResource streamResource, final IRepositoryFileID repositoryFileID, final IRepositoryObjectSample rootObjectInformation,
			final long timeIncarnationID) throws JvmExternalResourceInteractionException {
		if (this.files.containsKey(repositoryFileID)) {
			return false;
		}
		this.files.put(repositoryFileID, new ArchivedFile(streamResource, new Date(timeIncarnationID), rootObjectInformation));
		return true;
	}


	/**
	 * A file that a transaction made permanent stays: an import job removes all files it loaded
	 * when it is disposed, also those it imported.
	 */
	@Override
	public void removeFileFromTemporaryStorage(final IRepositoryFileID fileID) {
		if (getArchivedFile(fileID).temporary) {
			this.files.removeAsValue(fileID);
		}
	}


	@Override
	public void markFileAsBeingPermanent(final IRepositoryFileID fileID) {
		getArchivedFile(fileID).temporary = false;
	}


	@Override
	public void markFileAsBeingTemporary(final IRepositoryFileID fileID) {
		getArchivedFile(fileID).temporary = true;
	}


	private ArchivedFile getArchivedFile(final IRepositoryFileID fileID) {
		final ArchivedFile file = this.files.getByKey(fileID);
		Assert.checkArgumentBeeingNotNull(file);
		return file;
	}


	private static final class ArchivedFile implements IRepositoryFile {

		private final String name;

		private final Date creationDate;

		private final IRepositoryObjectSample creationSnapshotInformation;

		private final byte[] content;

		boolean temporary = true;


		/**
		 * The project hands in the files it imports as FileResourceWithOverwrittenName, and the
		 * files it exports as stream resources with meta information.
		 */
		ArchivedFile(final IStreamResource file, final Date creationDate, final IRepositoryObjectSample creationSnapshotInformation) throws JvmExternalResourceInteractionException {
			final InputStream in;
			if (file instanceof IStreamResourceWithMetaInformation) {
				this.name = ((IStreamResourceWithMetaInformation) file).getName();
				in = ((IStreamResourceWithMetaInformation) file).toInputStream();
			} else {
				Assert.checkObjectArgumentToBeInstanceOf(file, FileResourceWithOverwrittenName.class);
				this.name = ((FileResourceWithOverwrittenName) file).getName();
				try {
					in = new FileInputStream(((FileResourceWithOverwrittenName) file).getFile());
				} catch (final FileNotFoundException e) {
					throw new JvmExternalResourceInteractionException(e);
				}
			}
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataCopyHelper.copyFile(in, out);
			this.content = out.toByteArray();
			this.creationDate = creationDate;
			this.creationSnapshotInformation = creationSnapshotInformation;
		}


		@Override
		public String getName() {
			return this.name;
		}


		@Override
		public Date getCreationDate() {
			return this.creationDate;
		}


		@Override
		public IRepositoryObjectSample getCreationSnapshotInformation() {
			return this.creationSnapshotInformation;
		}


		@Override
		public boolean isTemporaryFile() {
			return this.temporary;
		}


		@Override
		public InputStream toInputStream() {
			return new ByteArrayInputStream(this.content);
		}
	}
}
