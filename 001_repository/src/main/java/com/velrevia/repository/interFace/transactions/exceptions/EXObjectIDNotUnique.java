/*
 * An exception recording an object ID that is already held by another object, together with that
 * existing object. Two instances compare equal when their object IDs represent equal property
 * sets; the conflicting object is not compared.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.List;

public class EXObjectIDNotUnique extends EXTransactionExecution {

        private final IRepositoryPropertySetSample objectID;
        private final IRepositoryObjectSample objectWithSameObjectID;

        public EXObjectIDNotUnique(final IRepositoryPropertySetSample objectID, final IRepositoryObjectSample objectWithSameObjectID) {
                this.objectID = objectID;
                this.objectWithSameObjectID = objectWithSameObjectID;
        }

        public IRepositoryPropertySetSample getObjectID() {
                return this.objectID;
        }

        public IRepositoryObjectSample getObjectWithSameObjectID() {
                return this.objectWithSameObjectID;
        }

        /**
         * Only the object ID is listed, so two of these exceptions that name the same ID but
         * different existing objects compare equal.
         */
        @Override
        protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
                final List<RepositoryAccessException.ComparePropertyWithHasher<?>> compareProperties = new ArrayList<>();

                compareProperties.add(new RepositoryAccessException.ComparePropertyWithHasher<>(this.objectID, IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER));
                return compareProperties;
        }

}
