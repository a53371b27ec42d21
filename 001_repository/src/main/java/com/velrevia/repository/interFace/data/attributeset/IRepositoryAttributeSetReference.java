/*
 * Defines a reference to an attribute set as a pair: an attribute set type ID and a reference to
 * the object that owns the set. The attached hasher treats two references as equal when both parts
 * are equal under their own types' hashers. It also hashes from those same two parts, so
 * references that are equal under isEqual hash alike and can key hashed collections.
 */
package com.velrevia.repository.interFace.data.attributeset;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.IRepositoryReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;

public interface IRepositoryAttributeSetReference extends IRepositoryReference {
	
	public final static IHasher_<IRepositoryAttributeSetReference> REFERENCES_EQUAL_ATTRIBUTE_SETS_HASHER = new IHasher_<IRepositoryAttributeSetReference>() {

		@Override
		public boolean isEqual (IRepositoryAttributeSetReference iRepositoryAttributeSetReference1, IRepositoryAttributeSetReference iRepositoryAttributeSetReference2) {
			
			final IHasher_<IRepositoryAttributeSetTypeID> attributeSetTypeIDHasher = IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER;
			if (!attributeSetTypeIDHasher.isEqual(iRepositoryAttributeSetReference1.getAttributeSetTypeID(), iRepositoryAttributeSetReference2.getAttributeSetTypeID())) {
				return false;
			}

			final IHasher_<IRepositoryObjectReference> objectReferenceHasher = IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER;
			if (!objectReferenceHasher.isEqual(iRepositoryAttributeSetReference1.getObjectReference(), iRepositoryAttributeSetReference2.getObjectReference())) {
				return false;
			}

			return true;
		}

		@Override
		public int getHashCode(IRepositoryAttributeSetReference iRepositoryAttributeSetReference) {
			int hash = 0;
			// The first assignment replaces the initial zero, and the object-reference hash is
			// then XORed in; for example, part hashes 12 and 5 give 9.
			hash = IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER.getHashCode(iRepositoryAttributeSetReference.getAttributeSetTypeID());
			hash ^= IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER.getHashCode(iRepositoryAttributeSetReference.getObjectReference());
			return hash;
		}
	};


	public IRepositoryObjectReference getObjectReference();

	public IRepositoryAttributeSetTypeID getAttributeSetTypeID();

}
