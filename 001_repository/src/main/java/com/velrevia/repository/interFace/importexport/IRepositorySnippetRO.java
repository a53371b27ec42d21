/*
 * Read-only view of a snippet's contents, one getter per child role of DTRepositorySnippet, which
 * reads snippets through this interface when encoding them.
 */
package com.velrevia.repository.interFace.importexport;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategorySample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RepositoryObjectSampleWithParentObjectReference;

public interface IRepositorySnippetRO {
	/**
	 * Explicit and implicit objects are ordered lists; the other getters return plain collections,
	 * which DTRepositorySnippet.getChildren copies into new lists before returning them.
	 */
	public IList_<RepositoryObjectSampleWithParentObjectReference> getExplicitObjects();
	public IList_<RepositoryObjectSampleWithParentObjectReference> getImplicitObjects();
	public ICollection_<IRepositoryObjectSample> getContextObjects();

	public ICollection_<ICrossLinkRepositoryRelationSample> getCrossLinkRelations();
	public ICollection_<IOccurrenceRepositoryRelationSample> getOccurrenceRelations();

	public ICollection_<IRepositoryObjectTypeCategorySample> getObjectTypeCategories();

	public ICollection_<IFileArchiveSnippetFile> getFiles();
}
