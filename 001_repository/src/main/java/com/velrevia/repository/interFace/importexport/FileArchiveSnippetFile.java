/*
 * Immutable value holder for IFileArchiveSnippetFile: the constructor stores the file ID, name,
 * source creation date, source snapshot sample and content file in final fields, and each getter
 * returns its field. No argument is checked, so nulls pass through to the getters.
 */
package com.velrevia.repository.interFace.importexport;

import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;

import java.io.File;

public class FileArchiveSnippetFile implements IFileArchiveSnippetFile {
	private final IRepositoryFileID fileID;
	private final String name;
	private final java.util.Date sourceCreationDate;
	private final IRepositoryObjectSample sourceCreationSnapshotInformation;
	private final File content;
	
	/**
	 * The creationDate argument becomes sourceCreationDate; the mutable Date is stored and
	 * returned as the same reference.
	 */
	public FileArchiveSnippetFile(final IRepositoryFileID fileID, final String name, final java.util.Date creationDate, final IRepositoryObjectSample sourceCreationSnapshotInformation, final File content) {
		this.fileID = fileID;
		this.name = name;
		this.sourceCreationDate = creationDate;
		this.sourceCreationSnapshotInformation = sourceCreationSnapshotInformation;
		this.content = content;
	}


	public IRepositoryFileID getFileID() {
		return fileID;
	}

	public String getName() {
		return name;
	}


	public java.util.Date getSourceCreationDate() {
		return sourceCreationDate;
	}

	public IRepositoryObjectSample getSourceCreationSnapshotInformation() {
		return sourceCreationSnapshotInformation;
	}

	public File getContent() {
		return content;
	}
	
	
}
