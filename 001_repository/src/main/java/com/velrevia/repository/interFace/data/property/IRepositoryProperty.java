/*
 * Declares a repository data item that stands for a property, giving access to its property type,
 * attribute set, value, occurrence relations and a sample of it. All accessors beyond the two type
 * getters declare the checked EXNotReproducibleSnapshot, so callers reading property contents must
 * handle it.
 */
package com.velrevia.repository.interFace.data.property;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.data.IRepositoryDataItem;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

public interface IRepositoryProperty extends IRepositoryDataItem {
	/**
	 * Re-declares the inherited getType as deprecated; getPropertyType returns the narrower
	 * property type.
	 */
	@Override
	@Deprecated
	public IRepositoryDeclarationItem getType();

	/**
	 * Returns the property type of this property.
	 *
	 * @return the property type of this property
	 */
	public IRepositoryPropertyType getPropertyType();

	/**
	 * Returns the attribute set of this property.
	 *
	 * @return the attribute set of this property
	 */
	public IRepositoryAttributeSet getAttributeSet()  throws EXNotReproducibleSnapshot;
	
	/**
	 * Reads the property's value; may throw EXNotReproducibleSnapshot.
	 */
	public IRepositoryData getValue() throws EXNotReproducibleSnapshot;
	
	/**
	 * Looks up a single occurrence relation by its occurrence string.
	 */
	public IOccurrenceRepositoryRelation getOccurrenceRelation(String occurrence) throws EXNotReproducibleSnapshot;
	
	/**
	 * Returns all occurrence relations of this property as a read-only collection view type.
	 */
	public ICollection_<? extends IOccurrenceRepositoryRelation> getOccurrenceRelations()  throws EXNotReproducibleSnapshot;

	/**
	 * Builds a sample of this property; may throw EXNotReproducibleSnapshot.
	 */
	public IRepositoryPropertySample sample() throws EXNotReproducibleSnapshot;
}
