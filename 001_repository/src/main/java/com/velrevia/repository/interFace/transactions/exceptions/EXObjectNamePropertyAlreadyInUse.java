/*
 * A subclass of EXUniqueObjectPropertyAlreadyInUse for a name property value that another object
 * already holds. It adds no state or behaviour, and its type alone separates this case from the
 * ID-property one.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

public class EXObjectNamePropertyAlreadyInUse extends EXUniqueObjectPropertyAlreadyInUse {

        /**
         * The arguments are handed to the superclass unchanged. The second one is the existing
         * object that already holds the same name value.
         */
        public EXObjectNamePropertyAlreadyInUse(final ISet_<IRepositoryObjectReference> objectReferences, final IRepositoryObjectSample existingObjectWithSameIDProperty, final IRepositoryObjectTypeID objectTypeIDOfNamePropertyType, final IRepositoryPropertyTypeID namePropertyTypeID, final IRepositoryData namePropertyValue) {
                super(objectReferences, existingObjectWithSameIDProperty, objectTypeIDOfNamePropertyType, namePropertyTypeID, namePropertyValue);
        }

}
