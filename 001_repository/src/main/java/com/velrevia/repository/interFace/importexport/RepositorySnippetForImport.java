/*
 * Holds the parts of a snippet in the order they are added while an import reads them, and serves
 * them through the IRepositorySnippetRO getters. Unlike the export snippet, it keeps every sample
 * as given: there are no tier rules and no reference or ID checks, so duplicates stay. Each getter
 * returns the backing list itself, which later adds keep growing.
 */
package com.velrevia.repository.interFace.importexport;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategorySample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RepositoryObjectSampleWithParentObjectReference;

public class RepositorySnippetForImport implements IRepositorySnippetRO {
	
	/**
	 * Plain lists for every part. Add order is preserved, and the same object or relation can
	 * appear several times.
	 */
	private final IListRW_<RepositoryObjectSampleWithParentObjectReference> explicitObjects = new ArrayList_<RepositoryObjectSampleWithParentObjectReference>();
	private final IListRW_<RepositoryObjectSampleWithParentObjectReference> implicitObjects = new ArrayList_<RepositoryObjectSampleWithParentObjectReference>();
	private final ICollectionRW_<IRepositoryObjectSample> contextObjects = new ArrayList_<IRepositoryObjectSample>();
	private final ICollectionRW_<ICrossLinkRepositoryRelationSample> crossLinkRelations = new ArrayList_<ICrossLinkRepositoryRelationSample>();
	private final ICollectionRW_<IOccurrenceRepositoryRelationSample> occurrenceRelations = new ArrayList_<IOccurrenceRepositoryRelationSample>();
	private final ICollectionRW_<IRepositoryObjectTypeCategorySample> objectTypeCategories = new ArrayList_<IRepositoryObjectTypeCategorySample>();
	private final ICollectionRW_<IFileArchiveSnippetFile> filesInArchive= new ArrayList_<IFileArchiveSnippetFile>();
	
	/**
	 * Appends with no check against the implicit or context lists, so one reference may sit in
	 * several tiers if the source holds it that way.
	 */
	public void addExplicitObject(final RepositoryObjectSampleWithParentObjectReference object) {
		this.explicitObjects.add(object);
	}

	public void addImplicitObject(final RepositoryObjectSampleWithParentObjectReference object) {
		this.implicitObjects.add(object);
	}

	public void addContextObject(final IRepositoryObjectSample object) {
		this.contextObjects.add(object);
	}

	public void addCrossLinkRelation(final ICrossLinkRepositoryRelationSample crossLinkRelation) {
		this.crossLinkRelations.add(crossLinkRelation);
	}

	public void addOccurrenceRelation(final IOccurrenceRepositoryRelationSample occurrenceRelationSample) {
		this.occurrenceRelations.add(occurrenceRelationSample);
	}

	public final void addObjectTypeCategory(IRepositoryObjectTypeCategorySample category) {
		this.objectTypeCategories.add(category);
	}
	
	/**
	 * Takes an already built snippet file; nothing is copied here, whereas the export snippet's
	 * addFile makes its own temporary file.
	 */
	public void addFile(IFileArchiveSnippetFile file) {
		this.filesInArchive.add(file);
	}

	/**
	 * Returns the field under a read-only type; a caller holding it still sees later additions.
	 */
	@Override
	public IList_<RepositoryObjectSampleWithParentObjectReference> getExplicitObjects() {
		return this.explicitObjects;
	}

	@Override
	public IList_<RepositoryObjectSampleWithParentObjectReference> getImplicitObjects() {
		return this.implicitObjects;
	}

	@Override
	public ICollection_<IRepositoryObjectSample> getContextObjects() {
		return this.contextObjects;
	}

	@Override
	public ICollection_<ICrossLinkRepositoryRelationSample> getCrossLinkRelations() {
		return this.crossLinkRelations;
	}

	@Override
	public ICollection_<IOccurrenceRepositoryRelationSample> getOccurrenceRelations() {
		return this.occurrenceRelations;
	}
	
	@Override
	public ICollection_<IRepositoryObjectTypeCategorySample> getObjectTypeCategories() {
		return this.objectTypeCategories;
	}

	@Override
	public ICollection_<IFileArchiveSnippetFile> getFiles() {
		return this.filesInArchive;
	}

	/**
	 * Finishes the snippet. It throws EXDataCreationFailed, wrapping an IllegalArgumentException,
	 * only when errorDetected is true.
	 */
	public void terminate() throws EXDataCreationFailed{
		boolean errorDetected = false;
		
		if(errorDetected){
			throw new EXDataCreationFailed(new IllegalArgumentException());
		}
	}
}
