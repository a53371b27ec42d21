/*
 * Represents a set of property samples keyed by property type ID, with a hasher that compares two
 * sets by content rather than by identity. isEqual first requires both key sets to have the same
 * size. Then, for every key of the first set, it requires that key in the second set and requires
 * the two samples stored under it to be equal under the property-sample hasher. getHashCode XORs
 * the hashes of the property samples, so equal sets hash alike whatever order the collection
 * returns them in.
 */
package com.velrevia.repository.interFace.data.attributeset;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.IRepositorySample;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

public interface IRepositoryPropertySetSample extends IRepositorySample {

    public static final IHasher_<IRepositoryPropertySetSample> REPRESENTS_EQUAL_PROPERTY_SETS_HASHER = new IHasher_<IRepositoryPropertySetSample>() {

        @Override
        public boolean isEqual(IRepositoryPropertySetSample iRepositoryAttributeSetSample1, IRepositoryPropertySetSample iRepositoryAttributeSetSample2) {
            if (iRepositoryAttributeSetSample1 == iRepositoryAttributeSetSample2) {
                return true;
            }

            ISet_<IRepositoryPropertyTypeID> propertyTypeIDs1 = iRepositoryAttributeSetSample1.getPropertyTypeIDs();
            ISet_<IRepositoryPropertyTypeID> propertyTypeIDs2 = iRepositoryAttributeSetSample2.getPropertyTypeIDs();

            // Equal sizes plus every key of the first set being present in the second mean the key
            // sets are identical, so no reverse pass over the second set is needed.
            if (propertyTypeIDs1.size() != propertyTypeIDs2.size()) {
                return false;
            }
            for (IRepositoryPropertyTypeID propertyTypeID : propertyTypeIDs1) {

                if (!propertyTypeIDs2.contains(propertyTypeID)) {
                    return false;
                }

                final IRepositoryPropertySample propertySample1 = iRepositoryAttributeSetSample1.getPropertySample(propertyTypeID);
                final IRepositoryPropertySample propertySample2 = iRepositoryAttributeSetSample2.getPropertySample(propertyTypeID);

                if (!IRepositoryPropertySample.REPRESENTS_EQUAL_PROPERTYS_HASHER.isEqual(propertySample1, propertySample2)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int getHashCode(IRepositoryPropertySetSample iRepositoryAttributeSetSample) {

            int hash = 0;

            // XOR does not depend on order: sample hashes 6 and 3 give 5 in either order, and a
            // set with no samples hashes to 0.
            for (IRepositoryPropertySample propertySample : iRepositoryAttributeSetSample.getPropertySamples()) {
                hash ^= IRepositoryPropertySample.REPRESENTS_EQUAL_PROPERTYS_HASHER.getHashCode(propertySample);
            }

            return hash;
        }
    };


    public ISet_<IRepositoryPropertyTypeID> getPropertyTypeIDs();

    public ICollection_<IRepositoryPropertySample> getPropertySamples();

    public IRepositoryPropertySample getPropertySample(IRepositoryPropertyTypeID propertyTypeID);
}
