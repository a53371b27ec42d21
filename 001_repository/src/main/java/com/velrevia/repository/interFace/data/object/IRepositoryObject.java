/*
 * Read view of one repository object: its object type, type category and parent attribute set, its
 * attribute sets and occurrence relations looked up by type, and a sample of its state. Most
 * lookups may throw EXNotReproducibleSnapshot, so callers must be ready for that failure on each
 * read.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.item.IRepositoryItem;
import com.velrevia.repository.interFace.data.lock.RepositoryObjectLockType;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.item.IRepositoryItemType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurrenceRepositoryRelationContributionType;

public interface IRepositoryObject extends IRepositoryItem {
	
	/**
	 * Redeclared only to mark the inherited item type deprecated; getObjectType returns the
	 * object-specific type.
	 */
	@Override
	@Deprecated
	public IRepositoryItemType getItemType();

	public IRepositoryObjectType getObjectType();
	
	public IRepositoryAttributeSet getParentAttributeSet() throws EXNotReproducibleSnapshot;
	
	public IRepositoryObjectTypeCategory getObjectTypeCategory();

	public IRepositoryAttributeSet getAttributeSet(IRepositoryAttributeSetType attributeSetType) throws EXNotReproducibleSnapshot;
	
	public ICollection_<? extends IOccurrenceRepositoryRelation> getOccurrenceRelations(IOccurrenceRepositoryRelationContributionType relationContributionType) throws EXNotReproducibleSnapshot;
	
	/**
	 * Samples from here are compared in this package either by object type ID plus full property
	 * set sample, or by object type ID plus derived object ID through
	 * ObjectSamplesRepresentSameObjectHasher.
	 */
	public IRepositoryObjectSample sample() throws EXNotReproducibleSnapshot;
	
	/**
	 * Unlike the lookups above, these two declare no EXNotReproducibleSnapshot.
	 */
	public IRepositoryPropertySetSample getSnapshotIDOfLastModification(RepositoryObjectLockType withLocksAllowedOfType);
	
	public IRepositoryPropertySetSample getSnapshotIDOfLastIDModification(IRepositoryPropertyType property, IRepositoryPropertySample propertySample);
}
