package com.velrevia.repository.interFace.data;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.FilteringRepositoryObjectIterator;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.RepositoryObjectIIterator_Iterator;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;

public class RepositoryObjects {

	/**
	 * postconditions<br>
	 * result not null<br>
	 * result is an attribute set sample the object id of <code>repositoryObject</code>
	 * 
	 * @param repositoryObject an existing object
	 * 
	 * @throws EXNotReproducibleSnapshot 
	 */
	public static IRepositoryPropertySetSample getObjectID(IRepositoryObject repositoryObject) throws EXNotReproducibleSnapshot {
		// The object ID is the sample of the attribute set that the object type designates as its
		// ID set.
		IRepositoryObjectType objectType = repositoryObject.getObjectType();
		
		IRepositoryPropertySetSample objectID = null;
		
		IRepositoryAttributeSetType asType = objectType.getIDAttributeSetType();
		
		objectID = repositoryObject.getAttributeSet(asType).sample();
		
		return objectID;
	}

	
	/**
	 * Compares the objects through references built from each, using
	 * REFERENCING_EQUAL_OBJECTS_HASHER, not Java identity or equals. Building a reference may
	 * throw EXNotReproducibleSnapshot.
	 */
	public static boolean representingSameObjects(IRepositoryObject iRepositoryObject1, IRepositoryObject iRepositoryObject2) throws EXNotReproducibleSnapshot {
		IRepositoryObjectReference iObjectReference1 = new RepositoryObjectReference(iRepositoryObject1);
		IRepositoryObjectReference iObjectReference2 = new RepositoryObjectReference(iRepositoryObject2);
		IHasher_<IRepositoryObjectReference> objectReferenceHasher = IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER;
		boolean representingSameObjects = objectReferenceHasher.isEqual(iObjectReference1, iObjectReference2);
		return representingSameObjects;
	}

	/**
	 * @param parentObject
	 * @param potentiallyAbstractObjectTypeOfChildren
	 * @return all children of <code>parentObject</code> that are of concrete type that is an
	 * 		equal type or subtype of the (potentially abstract) object type
	 */
	public static IRepositoryIterator_IRepositoryObject iteratorOverChildObjects(final IRepositoryObject parentObject,
			final IRepositoryObjectType potentiallyAbstractObjectTypeOfChildren) {
		
		// The parent's own concrete type determines which attribute sets can hold children.
		final IRepositoryObjectType concreteParentObjectType = parentObject.getObjectType();

		// basic implementation

		ICollectionRW_<Tuple<IRepositoryAttributeSetTypeID,IRepositoryObjectType>> possibleChildObjectTypes = new ArrayList_<Tuple<IRepositoryAttributeSetTypeID,IRepositoryObjectType>>();
		for(IRepositoryAttributeSetType parentAttributeSetType : concreteParentObjectType.getAttributeSetTypes()){
			for(IRepositoryObjectType childObjectType : parentAttributeSetType.getChildObjectTypes()){
				// A slot is kept when its declared child type is a super type or a sub type of the
				// requested type, as decided by isSuperTypeOf and isSubTypeOf.
				if (childObjectType.isSuperTypeOf(potentiallyAbstractObjectTypeOfChildren) || childObjectType.isSubTypeOf(potentiallyAbstractObjectTypeOfChildren)) {
					possibleChildObjectTypes.add(new Tuple<IRepositoryAttributeSetTypeID,IRepositoryObjectType>(parentAttributeSetType.getRepositoryAttributeSetTypeID(), childObjectType));
				}
			}
		}

		
		// Inner iterators are created lazily, one per candidate slot, so EXNotReproducibleSnapshot
		// surfaces during iteration rather than here.
		IRepositoryIterator_IRepositoryObject iteratorOverChildObjects = new RepositoryObjectIIterator_Iterator<Tuple<IRepositoryAttributeSetTypeID,IRepositoryObjectType>>(possibleChildObjectTypes.iterator()){
			@Override
			protected IRepositoryIterator_IRepositoryObject getInnerIteratorFor(Tuple<IRepositoryAttributeSetTypeID,IRepositoryObjectType> tuple) throws EXNotReproducibleSnapshot {
				IRepositoryAttributeSetTypeID parentAttributeSetTypeID = tuple.getT1();
				IRepositoryObjectType childObjectType = tuple.getT2();
				// The attribute set is looked up again from the parent's type by ID for every
				// candidate, at iteration time.
				IRepositoryAttributeSet attributeSet = parentObject.getAttributeSet(parentObject.getObjectType().getAttributeSetType(parentAttributeSetTypeID));
				return new FilteringRepositoryObjectIterator(attributeSet.childObjectIterator(childObjectType)) {
					@Override
					protected boolean isObjectToPass(IRepositoryObject repositoryObject) throws EXNotReproducibleSnapshot {
						// The slot's child type can be broader than the requested type, so each
						// child is filtered to subtypes of the requested type.
						return repositoryObject.getObjectType().isSubTypeOf(potentiallyAbstractObjectTypeOfChildren);
					}
				};
			}
		};

		return iteratorOverChildObjects;
	}


	/**
	 * This method let you access the parent repository object
	 * via the childs attribute set of the parent repository object.
	 * 
	 * preconditions<br>
	 * childObject must be a valid repository reference.<br>
	 * <br>
	 * postconditions<br>
	 * result is existing parent repository object, or null if the child has no parent attribute set<br>
	 * 
	 * @param childObject an existing object
	 * @return the parent repository object of <code>childObject</code>, or null
	 */
	public static IRepositoryObject getParentObject(IRepositoryObject childObject) throws EXNotReproducibleSnapshot {
		// A child without a parent attribute set yields null instead of an exception.
		IRepositoryAttributeSet parentAttributeSet = childObject.getParentAttributeSet();
		return parentAttributeSet == null ? null : parentAttributeSet.getObject();
	}

}
