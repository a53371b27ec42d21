/*
 * Read access to one file of a snippet archive: repository file ID, name, source creation date,
 * source snapshot sample and content as a java.io.File.
 */
package com.velrevia.repository.interFace.importexport;

import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;

import java.io.File;

public interface IFileArchiveSnippetFile {
	IRepositoryFileID getFileID();
	String getName();
	java.util.Date getSourceCreationDate();
	IRepositoryObjectSample getSourceCreationSnapshotInformation();
	File getContent();
}
