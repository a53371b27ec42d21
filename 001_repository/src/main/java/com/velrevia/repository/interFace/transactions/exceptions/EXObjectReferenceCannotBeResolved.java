/*
 * An exception holding an object reference that cannot be resolved to an object. Two instances
 * compare equal when their references refer to equal objects, judged by
 * REFERENCING_EQUAL_OBJECTS_HASHER rather than by reference identity.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.List;

public class EXObjectReferenceCannotBeResolved extends EXTransactionExecution {

        private final IRepositoryObjectReference objectReference;

        public EXObjectReferenceCannotBeResolved(final IRepositoryObjectReference objectReference) {
                this.objectReference = objectReference;
        }

        public IRepositoryObjectReference getObjectReference() {
                return this.objectReference;
        }

        @Override
        protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
                final List<RepositoryAccessException.ComparePropertyWithHasher<?>> compareProperties = new ArrayList<>();

                // The reference is the only compare property, so two exceptions whose references
                // point to equal objects compare equal.
                compareProperties.add(new RepositoryAccessException.ComparePropertyWithHasher<>(this.objectReference, IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER));
                return compareProperties;
        }

}
