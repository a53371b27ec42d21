/*
 * Collects the objects, relations, type categories and files picked for an export into one
 * snippet, which is then read through the IRepositorySnippetRO getters. Objects fall into three
 * tiers: explicit, implicit and context. The add methods keep each object reference in at most one
 * tier, with explicit outranking implicit and implicit outranking context. Two reference-keyed
 * maps shadow the explicit and implicit lists, so tier checks need no list scan; the context tier
 * is itself a reference-keyed map. Files are copied into temporary files from the given provider
 * when they are added.
 */
package com.velrevia.repository.interFace.importexport;

import com.velrevia.lib.file.tmp.ITempFileProvider;
import com.velrevia.lib.io.DataCopyHelper;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.resource.JvmExternalResourceInteractionException;
import com.velrevia.repository.interFace.Messages;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategorySample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositoryFile;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RepositoryObjectSampleWithParentObjectReference;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RepositorySnippetForExport implements IRepositorySnippetRO{
	/**
	 * Message key shared by all three failure kinds caught in addFile.
	 */
	private static final String MESSAGEKEY_ERROR_FILENOTACCESSIBLE = "FileArchiveSnippet.Error.FileNotAccessible";

	private final IRepositoryTypeManagerRO typeManager;
	/**
	 * Supplies the temporary files into which addFile copies each file's content.
	 */
	private final ITempFileProvider temporaryFileProviderForFileProperties;
	
	/**
	 * The explicit and implicit tiers are lists so that the getters return samples in add order; a
	 * replaced sample leaves its place and the new one goes to the end.
	 */
	private final List<RepositoryObjectSampleWithParentObjectReference> explicitObjects;
	private final List<RepositoryObjectSampleWithParentObjectReference> implicitObjects;
	/**
	 * Context tier keyed by object reference; the first sample added for a reference is the one
	 * kept.
	 */
	private final HashMap_<IRepositoryObjectReference, IRepositoryObjectSample> contextObjects;
	private final ISetRW_<ICrossLinkRepositoryRelationSample> crossLinkRelations;
	private final ISetRW_<IOccurrenceRepositoryRelationSample> occurrenceRelations;
	private final IMapRW_<IRepositoryObjectTypeCategoryID, IRepositoryObjectTypeCategorySample> objectTypeCategories;
	/**
	 * Keyed by file ID with IS_EQUAL_FILE_ID_HASHER, so each file is copied to a temporary file at
	 * most once.
	 */
	private final IMapRW_<IRepositoryFileID, IFileArchiveSnippetFile> filesInArchiveMap = new HashMap_<IRepositoryFileID, IFileArchiveSnippetFile>(IRepositoryFileID.IS_EQUAL_FILE_ID_HASHER);
	
	/**
	 * These maps mirror explicitObjects and implicitObjects by reference, compared with
	 * REFERENCING_EQUAL_OBJECTS_HASHER, so each add method can find a reference's tier directly;
	 * list and map are always updated together.
	 */
	private final HashMap_<IRepositoryObjectReference, RepositoryObjectSampleWithParentObjectReference> explicitObjects_uniquenessCheck;
	private final HashMap_<IRepositoryObjectReference, RepositoryObjectSampleWithParentObjectReference> implicitObjects_uniquenessCheck;

	public RepositorySnippetForExport(IRepositoryTypeManagerRO typeManager, ITempFileProvider temporaryFileProviderForFileProperties) {
		this.typeManager = typeManager;
		this.temporaryFileProviderForFileProperties = temporaryFileProviderForFileProperties;
		
		this.explicitObjects = new ArrayList<RepositoryObjectSampleWithParentObjectReference>();
		this.implicitObjects = new ArrayList<RepositoryObjectSampleWithParentObjectReference>();
		// Relations are compared with REPRESENTS_EQUAL_RELATIONS_HASHER, so adding an equal
		// relation twice leaves one entry.
		this.crossLinkRelations = new HashSet_<ICrossLinkRepositoryRelationSample>(ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);
		this.occurrenceRelations = new HashSet_<IOccurrenceRepositoryRelationSample>(IOccurrenceRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);
		
		this.explicitObjects_uniquenessCheck = new HashMap_<IRepositoryObjectReference, RepositoryObjectSampleWithParentObjectReference>(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
		this.implicitObjects_uniquenessCheck = new HashMap_<IRepositoryObjectReference, RepositoryObjectSampleWithParentObjectReference>(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
		this.contextObjects = new HashMap_<IRepositoryObjectReference, IRepositoryObjectSample>(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
		
		this.objectTypeCategories = new HashMap_<IRepositoryObjectTypeCategoryID, IRepositoryObjectTypeCategorySample>(IRepositoryObjectTypeCategoryID.IS_EQUAL_OBJECT_TYPE_CATEGORY_ID_HASHER);
	}
	
	/**
	 * Puts the sample in the explicit tier and drops any earlier sample with the same reference
	 * from whichever tier held it. Only one tier needs clearing because the add methods never
	 * leave a reference in two. Example: context A, then implicit A, then explicit A leaves A only
	 * in explicitObjects.
	 */
	public final void addExplicitObject(RepositoryObjectSampleWithParentObjectReference explicitObjectWithParentReference) {
		IRepositoryObjectSample explicitObject = explicitObjectWithParentReference.getObjectSample();
		// The reference, resolved through the type manager, is the key for every tier check below.
		IRepositoryObjectReference explicitObjectReference = explicitObject.getObjectReference(this.typeManager);
		RepositoryObjectSampleWithParentObjectReference originalExplicitObject = this.explicitObjects_uniquenessCheck.getByKey(explicitObjectReference);
		
		if (originalExplicitObject != null) {
			// Removing the earlier sample from the list keeps the list at one entry per reference.
			this.explicitObjects.remove(originalExplicitObject);
		} else {
			// The reference leaves the implicit tier, so its entry is taken out of the lookup map
			// as well as the list.
			RepositoryObjectSampleWithParentObjectReference originalImplicitObject = this.implicitObjects_uniquenessCheck.removeAsValue(explicitObjectReference);
			if (originalImplicitObject != null) {
				this.implicitObjects.remove(originalImplicitObject);
			} else {
				// Neither explicit nor implicit held it, so at most a context sample can exist and
				// is evicted.
				this.contextObjects.removeAsEntry(explicitObjectReference);
			}
		}
		
		// Appended last, so a replacing sample moves to the end of the explicit order.
		this.explicitObjects.add(explicitObjectWithParentReference);
		this.explicitObjects_uniquenessCheck.put(explicitObjectReference, explicitObjectWithParentReference);
	}

	/**
	 * Adds to the implicit tier unless the reference is already explicit. A later implicit sample
	 * replaces an earlier one, and a context sample with the same reference is evicted.
	 */
	public final void addImplicitObject(RepositoryObjectSampleWithParentObjectReference implicitObjectWithParentReference) {
		IRepositoryObjectSample implicitObject = implicitObjectWithParentReference.getObjectSample();
		IRepositoryObjectReference implicitObjectReference = implicitObject.getObjectReference(this.typeManager);
		
		if (this.explicitObjects_uniquenessCheck.containsKey(implicitObjectReference)) {
			// do not add implicit object, when an explicit one with same OID has been read before
		} else {
			// replace old implicit object data, when an implicit one with same OID has been read before
			RepositoryObjectSampleWithParentObjectReference originalImplicitObject = this.implicitObjects_uniquenessCheck.removeAsValue(implicitObjectReference);
			if (originalImplicitObject != null) {
				this.implicitObjects.remove(originalImplicitObject);
			} else {
				this.contextObjects.removeAsEntry(implicitObjectReference);
			}
			
			this.implicitObjects.add(implicitObjectWithParentReference);
			this.implicitObjects_uniquenessCheck.put(implicitObjectReference, implicitObjectWithParentReference);
		}
	}
	
	/**
	 * Lowest tier. The sample is ignored when the reference is explicit or implicit, and unlike
	 * the other tiers the first context sample wins over later ones.
	 */
	public final void addContextObject(IRepositoryObjectSample contextObject) {
		IRepositoryObjectReference contextObjectReference = contextObject.getObjectReference(this.typeManager);
		
		if (this.explicitObjects_uniquenessCheck.containsKey(contextObjectReference) || this.implicitObjects_uniquenessCheck.containsKey(contextObjectReference)) {
			// do not add context object, when an object with same OID has been read before
		} else {
			// do not replace old context object data, when a context object with same OID has been read before
			if (!this.contextObjects.containsKey(contextObjectReference)) {
				this.contextObjects.put(contextObjectReference, contextObject);
			}
		}
	}
	
	public final void addCrossLinkRelation(ICrossLinkRepositoryRelationSample relation) {
		this.crossLinkRelations.add(relation);
	}
	
	public final void addOccurrenceRelation(IOccurrenceRepositoryRelationSample relation) {
		this.occurrenceRelations.add(relation);
	}
	
	/**
	 * Keyed by category ID, so containsObjectTypeCategory can tell whether a category was already
	 * added.
	 */
	public final void addObjectTypeCategory(IRepositoryObjectTypeCategorySample category) {
		this.objectTypeCategories.put(category.getObjectTypeCategoryID(), category);
	}
	
	public boolean containsObjectTypeCategory(IRepositoryObjectTypeCategoryID categoryID) {
		return this.objectTypeCategories.containsKey(categoryID);
	}
	
	/**
	 * Copies the file's content into a new temporary file and records it with the file's name,
	 * creation date and snapshot information. A file ID already present is skipped without reading
	 * the file again. Each of the three failure kinds is wrapped in ImportExportException with the
	 * same message.
	 */
	public final void addFile(IRepositoryFileID fileID, IRepositoryFile file) throws ImportExportException {
		try {
			if (!this.filesInArchiveMap.containsKey(fileID)) {
				File tempFile = this.temporaryFileProviderForFileProperties.createTemporaryFile();
				
				final InputStream inputStream = file.toInputStream();
				final FileOutputStream outputStream = new FileOutputStream(tempFile);
				DataCopyHelper.copyFile(inputStream, outputStream);
				
				IFileArchiveSnippetFile fileArchiveSnippetFile = new FileArchiveSnippetFile(fileID, file.getName(), file.getCreationDate(), file.getCreationSnapshotInformation(), tempFile);
				// Registered only after the copy has finished, so if copying throws, the ID stays
				// absent and a later call tries again.
				this.filesInArchiveMap.put(fileID, fileArchiveSnippetFile);
			}

		} catch (EXNotReproducibleSnapshot  eNRS) {
			throw new ImportExportException(Messages.getString(MESSAGEKEY_ERROR_FILENOTACCESSIBLE), eNRS);
		} catch (FileNotFoundException fNFE) {
			throw new ImportExportException(Messages.getString(MESSAGEKEY_ERROR_FILENOTACCESSIBLE), fNFE);
		} catch (JvmExternalResourceInteractionException jERIE) {
			throw new ImportExportException(Messages.getString(MESSAGEKEY_ERROR_FILENOTACCESSIBLE), jERIE);
		}		
	}
	
	@Override
	public IList_<RepositoryObjectSampleWithParentObjectReference> getExplicitObjects() {
		// Hands out a new ArrayList_ built from the list rather than the field itself; the
		// relation getters below return their fields directly.
		return new ArrayList_<RepositoryObjectSampleWithParentObjectReference>(this.explicitObjects);
	}
	
	/**
	 * Matches by referenced object through the same reference lookup the add methods use, not by
	 * sample identity.
	 */
	public boolean containsExplicitObject(IRepositoryObjectSample objectSample) {
		IRepositoryObjectReference objectReference = objectSample.getObjectReference(this.typeManager);
		return this.explicitObjects_uniquenessCheck.containsKey(objectReference);
	}

	@Override
	public IList_<RepositoryObjectSampleWithParentObjectReference> getImplicitObjects() {
		return new ArrayList_<RepositoryObjectSampleWithParentObjectReference>(this.implicitObjects);
	}
	
	public boolean containsImplicitObject(IRepositoryObjectSample objectSample) {
		IRepositoryObjectReference objectReference = objectSample.getObjectReference(this.typeManager);
		// Tests only the implicit tier; an object that was later made explicit is no longer found
		// here.
		return this.implicitObjects_uniquenessCheck.containsKey(objectReference);
	}
	
	@Override
	public ICollection_<IRepositoryObjectSample> getContextObjects() {
		return this.contextObjects.values();
	}
	
	@Override
	public ICollection_<ICrossLinkRepositoryRelationSample> getCrossLinkRelations() {
		// Returns the field itself, so relations added to this snippet later appear in what the
		// caller holds.
		return this.crossLinkRelations;
	}

	@Override
	public ICollection_<IOccurrenceRepositoryRelationSample> getOccurrenceRelations() {
		return this.occurrenceRelations;
	}
	
	@Override
	public ICollection_<IRepositoryObjectTypeCategorySample> getObjectTypeCategories() {
		return this.objectTypeCategories.values();
	}
	
	@Override
	public ICollection_<IFileArchiveSnippetFile> getFiles() {
		// Each entry wraps the temporary file created for it in addFile.
		return this.filesInArchiveMap.values();
	}

}
