package com.velrevia.repository.interFace.data.attributeset;

import com.velrevia.repository.interFace.data.IRepositoryDataItem;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.relationcontribution.IRepositoryIterator_ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

/**
 *
 * An IRepositoryAttributeSet represents a set of properties for a specific IRepositoryAttributeSetType. An IRepositoryAttributeSet is associated with a particular IRepositoryObject.
 *
 */
public interface IRepositoryAttributeSet extends IRepositoryDataItem {

	/**
	 * @return type of the attribute set
	 * @deprecated Use getAttributeSetType instead
	 */
	@Override
	@Deprecated
	public IRepositoryDeclarationItem getType();

	/**
	 * @return type of the attribute set
	 */
	public IRepositoryAttributeSetType getAttributeSetType();

	/**
	 * @return this attribute set's object
	 * @throws EXNotReproducibleSnapshot
	 */
	public IRepositoryObject getObject() throws EXNotReproducibleSnapshot;

	/**
	 * @param objectType
	 *          type of the child
	 * @return iterator over the child objects of the given type
	 * @throws EXNotReproducibleSnapshot
	 */
	public IRepositoryIterator_IRepositoryObject childObjectIterator(IRepositoryObjectType objectType) throws EXNotReproducibleSnapshot;

	/**
	 * Accesses the property that corresponds to a given property type.
	 *
	 * @param propertyType
	 *          type of the property
	 * @return the requested property
	 * @throws EXNotReproducibleSnapshot
	 *
	 */
	public IRepositoryProperty getProperty(IRepositoryPropertyType propertyType) throws EXNotReproducibleSnapshot;

	/**
	 * @param relationContributionType
	 * @return iterator over the relation contributions of the given relation contribution type
	 * @throws EXNotReproducibleSnapshot
	 */
	public IRepositoryIterator_ICrossLinkRepositoryRelationContribution relationContributionIterator(ICrossLinkRepositoryRelationContributionType relationContributionType)
			throws EXNotReproducibleSnapshot;

	/**
	 * @return a sample of the properties of this attribute set
	 *
	 * @throws EXNotReproducibleSnapshot
	 */
	public IRepositoryPropertySetSample sample() throws EXNotReproducibleSnapshot;

	/**
	 *
	 * @return the property set sample of the last modification
	 *
	 */
	public IRepositoryPropertySetSample getSnapshotIDOfLastModification();

}
