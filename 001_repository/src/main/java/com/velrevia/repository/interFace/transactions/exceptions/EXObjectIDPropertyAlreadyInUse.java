/*
 * A subclass of EXUniqueObjectPropertyAlreadyInUse for an ID property value that another object
 * already holds. It adds no state or behaviour of its own, so its type alone marks the ID-property
 * case.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

public class EXObjectIDPropertyAlreadyInUse extends EXUniqueObjectPropertyAlreadyInUse {

        /**
         * All five arguments go to the superclass unchanged and in the same order, so the
         * superclass holds the data.
         */
        public EXObjectIDPropertyAlreadyInUse(final ISet_<IRepositoryObjectReference> objectReferences, final IRepositoryObjectSample existingObjectWithSameIDProperty, final IRepositoryObjectTypeID objectTypeIDOfIDPropertyType, final IRepositoryPropertyTypeID idPropertyTypeID, final IRepositoryData idPropertyValue) {
                super(objectReferences, existingObjectWithSameIDProperty, objectTypeIDOfIDPropertyType, idPropertyTypeID, idPropertyValue);
        }

}
