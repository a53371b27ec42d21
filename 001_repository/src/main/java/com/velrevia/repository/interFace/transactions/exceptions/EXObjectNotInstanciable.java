/*
 * An exception naming an object type of which no object can be created. Two instances are equal
 * when their object type IDs are equal under the object-type-ID equality hasher.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.List;

public class EXObjectNotInstanciable extends EXTransactionExecution {

        private final IRepositoryObjectTypeID objectTypeID;

        public EXObjectNotInstanciable(final IRepositoryObjectTypeID objectTypeID) {
                this.objectTypeID = objectTypeID;
        }

        public IRepositoryObjectTypeID getObjectTypeID() {
                return this.objectTypeID;
        }

        /**
         * The object type ID is the only compare property, so it alone decides equality between
         * two of these exceptions.
         */
        @Override
        protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
                final List<RepositoryAccessException.ComparePropertyWithHasher<?>> compareProperties = new ArrayList<>();

                compareProperties.add(new RepositoryAccessException.ComparePropertyWithHasher<>(this.objectTypeID, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER));
                return compareProperties;
        }

}
