/*
 * Declares a reference to a property as the pair of an object reference and a property type ID,
 * and supplies hashers that treat two references as equal when both parts match. The typed hasher
 * compares the type ID first, then the object reference, delegating each part to that part's own
 * hasher. The second hasher adapts the first for collections keyed by plain Object.
 */
package com.velrevia.repository.interFace.data.property;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.IRepositoryPropertyOrCategoryReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

public interface IRepositoryPropertyReference extends IRepositoryPropertyOrCategoryReference {

	/**
	 * Equality needs both the property type ID and the object reference to match; the hash XORs
	 * the two part hashes, so equal references get equal hashes.
	 */
	IHasher_<IRepositoryPropertyReference>	REFERENCES_EQUAL_PROPERTY_HASHER	= new IHasher_<IRepositoryPropertyReference>() {

																					@Override
																					public boolean isEqual(final IRepositoryPropertyReference iRepositoryPropertyReference1,
																							final IRepositoryPropertyReference iRepositoryPropertyReference2) {
																						final IHasher_<IRepositoryPropertyTypeID> propertyTypeIDHasher = IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER;
																						final IHasher_<IRepositoryObjectReference> objectReferenceHasher = IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER;

																						// The type ID is checked first; a mismatch returns
																						// false without comparing object references.
																						if (!propertyTypeIDHasher.isEqual(
																								iRepositoryPropertyReference1.getPropertyTypeID(),
																								iRepositoryPropertyReference2.getPropertyTypeID())) {
																							return false;
																						} else if (!objectReferenceHasher.isEqual(iRepositoryPropertyReference1
																								.getObjectReference(), iRepositoryPropertyReference2.getObjectReference())) {
																							return false;
																						} else {
																							return true;
																						}
																					}

																					@Override
																					public int getHashCode(final IRepositoryPropertyReference iRepositoryPropertyReference) {
																						// The initial zero is overwritten at once: the hash
																						// is the type ID hash XOR the object reference hash,
																						// for example 6 ^ 3 = 5.
																						int hash = 0;
																						hash = IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER.getHashCode(iRepositoryPropertyReference
																								.getPropertyTypeID());
																						hash ^= IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER.getHashCode(iRepositoryPropertyReference
																								.getObjectReference());
																						return hash;
																					}
																				};

	/**
	 * Adapter for Object-typed collections; it casts each argument, so passing anything other than
	 * an IRepositoryPropertyReference throws ClassCastException.
	 */
	IHasher_<Object>						REFERENCES_EQUAL_PROPERTY_AS_JAVA_OBJECT_HASHER	= new IHasher_<Object>() {

																								@Override
																								public boolean isEqual(final Object object1, final Object object2) {
																									return REFERENCES_EQUAL_PROPERTY_HASHER.isEqual((IRepositoryPropertyReference) object1,
																											(IRepositoryPropertyReference) object2);
																								}

																								@Override
																								public int getHashCode(final Object object) {
																									return REFERENCES_EQUAL_PROPERTY_HASHER.getHashCode((IRepositoryPropertyReference) object);
																								}
																							};

	/**
	 * The object that owns the referenced property.
	 */
	public IRepositoryObjectReference getObjectReference();

	/**
	 * Identifies which property of that object is referenced.
	 */
	public IRepositoryPropertyTypeID getPropertyTypeID();
}
