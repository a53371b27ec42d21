package com.velrevia.repository.interFace.data.relation;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.item.IRepositoryItem;
import com.velrevia.repository.interFace.registration.type.item.IRepositoryItemType;
import com.velrevia.repository.interFace.registration.type.relation.IAbstractRepositoryRelationType;

/**
 * A repository item that is a relation. It exposes its relation type and the snapshot ID of its
 * last modification.
 */
public interface IAbstractRepositoryRelation extends IRepositoryItem{
	
	/**
	 * Deprecated for relations; getRelationType returns the relation type.
	 */
	@Deprecated
	@Override
	public IRepositoryItemType getItemType();
		
	public IAbstractRepositoryRelationType getRelationType();
	
	/**
	 * Gets the attribute set sample that presents the version ID for the last repository snapshot in which this repository item was modified.
	 * 
	 * @return The version ID for the last repository snapshot in which this repository item was modified.
	 */
	public IRepositoryPropertySetSample getSnapshotIDOfLastModification();
}
