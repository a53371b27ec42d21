/*
 * An exception saying an object sample cannot be of the given object type. It holds the sample and
 * the type ID, and may carry a detailed reason text that goes to the superclass. Two instances are
 * compared by type ID and then by whether their samples represent equal objects.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.List;

public class EXObjectSampleCannotBeOfType extends EXTransactionExecution {

        private final IRepositoryObjectSample objectSample;
        private final IRepositoryObjectTypeID objectTypeID;

        public EXObjectSampleCannotBeOfType(final IRepositoryObjectSample objectSample, final IRepositoryObjectTypeID objectTypeId) {
                this.objectSample = objectSample;
                this.objectTypeID = objectTypeId;
        }

        /**
         * The reason is passed to the superclass constructor. It is not among the properties that
         * getCompareProperties lists here.
         */
        public EXObjectSampleCannotBeOfType(final IRepositoryObjectSample objectSample, final IRepositoryObjectTypeID objectTypeId, final String detailedReason) {
                super(detailedReason);
                this.objectSample = objectSample;
                this.objectTypeID = objectTypeId;
        }

        public IRepositoryObjectSample getObjectSample() {
                return this.objectSample;
        }

        public IRepositoryObjectTypeID getObjectTypeID() {
                return this.objectTypeID;
        }

        /**
         * The type ID is listed first and the sample second. Both must match under their hashers
         * for the compare properties to agree.
         */
        @Override
        protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
                final List<RepositoryAccessException.ComparePropertyWithHasher<?>> compareProperties = new ArrayList<>();

                compareProperties.add(new RepositoryAccessException.ComparePropertyWithHasher<>(this.objectTypeID, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER));
                compareProperties.add(new RepositoryAccessException.ComparePropertyWithHasher<>(this.objectSample, IRepositoryObjectSample.REPRESENTS_EQUAL_OBJECTS_HASHER));
                return compareProperties;
        }

}
