/*
 * Base for the parent, child and cross-link contribution interfaces. It is a repository data item
 * that exposes its contribution type, its object and its relation. The object and relation are
 * resolved against snapshot data, so they can throw EXNotReproducibleSnapshot.
 */
package com.velrevia.repository.interFace.data.relationcontribution;

import com.velrevia.repository.interFace.data.IRepositoryDataItem;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.relation.IAbstractRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IAbstractRepositoryRelationContributionType;

public interface IRepositoryRelationContribution2 extends IRepositoryDataItem {

	/**
	 * @deprecated
	 */
	// Warning: avoid using this method...
	@Deprecated
	public IRepositoryDeclarationItem getType();

	/**
	 * The subinterfaces override this with covariant returns that name their specific contribution
	 * type.
	 */
	public IAbstractRepositoryRelationContributionType getRelationContributionType();
	
	public IRepositoryObject getObject() throws EXNotReproducibleSnapshot;

	/**
	 * The subinterfaces narrow this to a parent-child or cross-link relation.
	 */
	public IAbstractRepositoryRelation getRelation() throws EXNotReproducibleSnapshot;
}
