/*
 * Presents one file from the repository file archive as a stream resource with name, creation
 * date, creator and content. Each accessor looks the file up again through the type manager's
 * repository interface and file archive, so results follow the archive's current state. When the
 * lookup fails, the failure is logged and the accessors return null instead of throwing. Equality
 * and hashing use only the file ID's canonical string, so two wrappers for the same file are
 * interchangeable as map keys.
 */
package com.velrevia.repository.lib.high.implementation.filearchive;

import com.velrevia.lib.java.locale.PresentationContext;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.lib.resource.IStreamResourceWithMetaInformation;
import com.velrevia.lib.resource.JvmExternalResourceInteractionException;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositoryFile;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFile;
import com.velrevia.repository.lib.high.registration.data.lib.UserReference;

import java.io.InputStream;

public class FileResourceForFileInFileArchive implements IStreamResourceWithMetaInformation {

	private final static ILogger logger = Logger.getLogger(FileResourceForFileInFileArchive.class);
	
	private final IRepositoryFileID fileID;
	private final IRepositoryTypeManagerRO typeManager;

	public FileResourceForFileInFileArchive(IRepositoryFileID fileID, IRepositoryTypeManagerRO typeManager) {
		this.fileID = fileID;
		this.typeManager = typeManager;
	}

	/**
	 * Converts a repository data value to a file ID with RDTFile before delegating, so both
	 * constructors end up holding only a file ID.
	 */
	public FileResourceForFileInFileArchive(IRepositoryData fileID, IRepositoryTypeManagerRO typeManager) {
		this(RDTFile.getInstance().dataToFileID(fileID), typeManager);
	}

	public IRepositoryFileID getFileID() {
		return this.fileID;
	}
	
	/**
	 * Nothing is cached, so every call repeats the archive lookup.
	 */
	public String getName() {
		IRepositoryFile file = getRepositoryFile();
		if (file != null) {
			return file.getName();
		} else {
			return null;
		}
	}

	public String getCreationDate(PresentationContext presentationContext) {
		IRepositoryFile file = getRepositoryFile();
		if (file != null) {
			// The presentation context only supplies the formatting. The locale is always the
			// repository's content locale, and seconds are dropped.
			return presentationContext.convertDateAndTimeWithoutSecondsToString(file.getCreationDate(), this.typeManager.getRepositoryInterface().getContentLocale());
		} else {
			return null;
		}
	}

	public String getCreator() {
		IRepositoryFile file = getRepositoryFile();
		if (file != null) {
			// A file without a creation snapshot has no known creator, so the method falls through
			// to return null.
			IRepositoryObjectSample creationSnapshotInformation = file.getCreationSnapshotInformation();
			if (creationSnapshotInformation != null) {
				UserReference user = this.typeManager.getRepositoryInterface().getUserReferenceFromSnapshot(creationSnapshotInformation);
				return user.getRealName();
			}
		}
		return null;
	}
	
	/**
	 * Returns null when the file cannot be found. A snapshot failure while opening the stream is
	 * rethrown as JvmExternalResourceInteractionException, so callers must handle both outcomes.
	 */
	public InputStream toInputStream() throws JvmExternalResourceInteractionException {
		IRepositoryFile file = getRepositoryFile();
		if (file != null) {
			try {
				return file.toInputStream();
			} catch (EXNotReproducibleSnapshot e) {
				throw new JvmExternalResourceInteractionException(e);
			}
		} else {
			return null;
		}
	}

	/**
	 * Turns EXNotReproducibleSnapshot into a logged error plus null. This is the single point
	 * through which every accessor reaches the archive.
	 */
	private IRepositoryFile getRepositoryFile() {
		try {
			return this.typeManager.getRepositoryInterface().getFileArchive().getRepositoryFile(this.fileID);
		} catch (EXNotReproducibleSnapshot e) {
			logger.error("Repository file " + fileID.toString() + " could not be retrieved from the file archive.", e);
			return null;
		}
	}

	/**
	 * Uses the same canonical string as equals, which keeps hashCode consistent with equals.
	 */
	@Override
	public int hashCode() {
		return this.fileID.toCanonicalString().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (!(obj instanceof FileResourceForFileInFileArchive)) {
			return false;
		} else {
			return this.fileID.toCanonicalString().equals(((FileResourceForFileInFileArchive)obj).fileID.toCanonicalString());
		}
	}
}
