/*
 * Captures a fixed-content sample of a repository object: its object type ID, an optional category
 * ID, and a property set sample that maps each property type ID to a property sample. The first
 * constructor builds that map by sampling every property of every attribute set of a live object,
 * while the other constructors take a ready map or property set sample. getObjectReference derives
 * the object's identifying reference from the ID attribute set of the type that a given type
 * manager resolves, and caches the result with a weak reference to that manager; getObjectID
 * delegates to it.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

import java.lang.ref.WeakReference;

public class RepositoryObjectSample implements IRepositoryObjectSample {
	private final IRepositoryObjectTypeID objectTypeID;
	private final IRepositoryObjectTypeCategoryID objectTypeCategoryID;
	private final IRepositoryPropertySetSample propertySetSample;
	
	/**
	 * Last reference computed by getObjectReference, paired with the type manager it was computed
	 * against; null until the first call, and only read or replaced inside the synchronized
	 * getObjectReference.
	 */
	private ObjectReferenceCacheEntry objectReferenceCache;
	
	/**
	 * Samples a live object; any EXNotReproducibleSnapshot raised while sampling a property
	 * propagates, and no instance is created.
	 */
	public RepositoryObjectSample(final IRepositoryObject object) throws EXNotReproducibleSnapshot {
		assert object != null;
		
		final IRepositoryObjectType objectType = object.getObjectType();
		this.objectTypeID = objectType.getRepositoryObjectTypeID();
		// An object without a category yields a null category ID instead of an error.
		this.objectTypeCategoryID = ((object.getObjectTypeCategory() != null) ? object.getObjectTypeCategory().getObjectTypeCategoryID() : null);
		// Keys are matched through the property type ID hasher, so property types are compared by
		// that hasher's equality test.
		final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertySamples = new HashMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample>(
				IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
		
		// TODO faster method than iterating through all properties?
		for(IIterator_<? extends IRepositoryAttributeSetType> attributeSetTypeIterator = objectType.getAttributeSetTypes().iterator(); attributeSetTypeIterator.hasNext();){
			IRepositoryAttributeSetType attributeSetType = attributeSetTypeIterator.next();
			final IRepositoryAttributeSet attributeSet = object.getAttributeSet(attributeSetType);
			for(IIterator_<? extends IRepositoryPropertyType> propertyTypeIterator = attributeSetType.getPropertyTypes().iterator(); propertyTypeIterator.hasNext();){
				final IRepositoryPropertyType propertyType = propertyTypeIterator.next();
				final IRepositoryProperty property = attributeSet.getProperty(propertyType);
				final IRepositoryPropertySample propertySample = property.sample();
				propertySamples.put(propertyType.getRepositoryPropertyTypeID(), propertySample);
			}
		}
		// The map is handed over as built; RepositoryPropertySetSample stores it without copying.
		propertySetSample = new RepositoryPropertySetSample(propertySamples);
	}
	
	/**
	 * Keeps only the type's ID; the map is wrapped as passed, so later changes to a mutable map
	 * show through this sample.
	 */
	public RepositoryObjectSample(final IRepositoryObjectType objectType, 
			final IRepositoryObjectTypeCategoryID objectTypeCategoryID,
			final IMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertySamples) {
		Assert.checkArgumentBeeingNotNull(objectType);
		Assert.checkArgumentBeeingNotNull(propertySamples);
		
		this.objectTypeID = objectType.getRepositoryObjectTypeID();
		this.objectTypeCategoryID = objectTypeCategoryID;
		this.propertySetSample = new RepositoryPropertySetSample(propertySamples);
	}
	
	public RepositoryObjectSample(final IRepositoryObjectTypeID objectTypeID, 
			final IRepositoryObjectTypeCategoryID objectTypeCategoryID,
			final IMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertySamples) {
		Assert.checkArgumentBeeingNotNull(objectTypeID);
		Assert.checkArgumentBeeingNotNull(propertySamples);
		
		this.objectTypeID = objectTypeID;
		this.objectTypeCategoryID = objectTypeCategoryID;
		this.propertySetSample = new RepositoryPropertySetSample(propertySamples);
	}
	
	/**
	 * Uses the given property set sample directly instead of wrapping a map, so the sample may be
	 * shared with the caller.
	 */
	public RepositoryObjectSample(final IRepositoryObjectTypeID objectTypeID,
			final IRepositoryObjectTypeCategoryID objectTypeCategoryID,
			final IRepositoryPropertySetSample propertySetSample) {
		Assert.checkArgumentBeeingNotNull(objectTypeID);
		Assert.checkArgumentBeeingNotNull(propertySetSample);
		
		this.objectTypeID = objectTypeID;
		this.objectTypeCategoryID = objectTypeCategoryID;
		this.propertySetSample = propertySetSample;
	}
	
	public IRepositoryObjectTypeID getObjectTypeID(){
		return objectTypeID;
	}
	
	public IRepositoryObjectTypeCategoryID getObjectTypeCategoryID(){
		return objectTypeCategoryID;
	}
	
	public IRepositoryPropertySetSample getPropertySetSample(){
		return propertySetSample;
	}
	
	/**
	 * Returns the cached reference without any lookup when it was computed for this same manager
	 * instance; otherwise resolves the object type, builds the ID property set sample from this
	 * sample, and reuses the old reference if its ID is equal. For example, a call with manager A
	 * computes ref1 and caches (A, ref1); a second call with A returns ref1 directly; a call with
	 * B recomputes, and if the ID matches it still returns ref1 and caches (B, ref1).
	 */
	public synchronized IRepositoryObjectReference getObjectReference(final IRepositoryTypeManagerRO repositoryTypeManager){
		IRepositoryObjectReference objectReference = null;
		
		// Manager identity is compared with ==, and a cleared weak reference yields null, so a
		// collected manager forces recomputation.
		if ((objectReferenceCache != null) && (repositoryTypeManager == objectReferenceCache.typeManagerReference.get())) {
			// The cache is valid, as long as the repositoryTypeManager is still valid.
			objectReference = objectReferenceCache.objectReference;
		}
		else {			
			final IRepositoryObjectType repositoryObjectType = repositoryTypeManager.getObjectType(this.getObjectTypeID());
			final IRepositoryPropertySetSample freshObjectID = RepositorySamples.getPropertySetSampleForAttributeSet(this, repositoryObjectType.getIDAttributeSetType());
			
			// Reusing the earlier instance when the ID is unchanged lets callers keep receiving
			// the same reference object across type managers.
			if ((objectReferenceCache != null)
					&& IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(objectReferenceCache.objectReference.getObjectID(), freshObjectID)) {
				objectReference = objectReferenceCache.objectReference;
			}
			else {
				objectReference = new RepositoryObjectReference(objectTypeID, freshObjectID);
			}
			
			// The cache holds the manager only weakly, so it does not keep the type manager alive.
			objectReferenceCache = new ObjectReferenceCacheEntry(new WeakReference<IRepositoryTypeManagerRO>(repositoryTypeManager), objectReference);
		}

		return objectReference;
	}
	
	public IRepositoryPropertySetSample getObjectID(IRepositoryTypeManagerRO repositoryTypeManager) {
		return this.getObjectReference(repositoryTypeManager).getObjectID();
	}
	
	@Override
	public String toString() {
		// Produces the type ID followed directly by the property listing, e.g.
		// "RepositoryObjectSample: " + typeID + "{...}", with no separator.
		StringBuffer buffer = new StringBuffer("RepositoryObjectSample: ");
		buffer.append(objectTypeID);
		buffer.append(propertySetSample.toString());
		return buffer.toString();
	}
	
	/**
	 * Immutable pair that is always replaced as a whole, so the manager and the reference in the
	 * cache always belong together.
	 */
	private static final class ObjectReferenceCacheEntry {
		public final WeakReference<IRepositoryTypeManagerRO> typeManagerReference;
		
		public final IRepositoryObjectReference objectReference;
		
		public ObjectReferenceCacheEntry(WeakReference<IRepositoryTypeManagerRO> typeManagerReference, IRepositoryObjectReference objectReference) {
			this.typeManagerReference = typeManagerReference;
			this.objectReference = objectReference;
		}
	}
}
