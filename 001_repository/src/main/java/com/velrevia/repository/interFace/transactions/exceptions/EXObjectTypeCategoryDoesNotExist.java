/*
 * An exception for an object type category that does not exist. It holds a reference to the
 * category and the category ID, and reports itself as related to object type categories through
 * getRelatedType. Two instances compare equal only when both the reference and the ID match under
 * their hashers.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategoryReference;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryObjectTypeCategoryRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.List;

public class EXObjectTypeCategoryDoesNotExist extends EXTransactionExecution implements IEXRepositoryObjectTypeCategoryRelated {
        
        private final IRepositoryObjectTypeCategoryReference objectTypeCategoryReference;
        private final IRepositoryObjectTypeCategoryID objectTypeCategoryID;
        
        public EXObjectTypeCategoryDoesNotExist(final IRepositoryObjectTypeCategoryReference objectTypeCategoryReference, final IRepositoryObjectTypeCategoryID objectTypeCategoryID) {
                this.objectTypeCategoryReference = objectTypeCategoryReference;
                this.objectTypeCategoryID = objectTypeCategoryID;
        }

        @Override
        public IRepositoryObjectTypeCategoryReference getObjectTypeCategoryReference() {
                return this.objectTypeCategoryReference;
        }
        
        /**
         * Returns the category ID that was stored, not a value read through the reference.
         */
        @Override
        public IRepositoryObjectTypeCategoryID getObjectTypeCategoryValue() {
                return this.objectTypeCategoryID;
        }

        /**
         * Both the reference and the ID are compared. Two exceptions with equal references but
         * different IDs therefore compare unequal.
         */
        @Override
        protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
                final List<RepositoryAccessException.ComparePropertyWithHasher<?>> compareProperties = new ArrayList<>();
                compareProperties.add(new RepositoryAccessException.ComparePropertyWithHasher<>(this.objectTypeCategoryReference, IRepositoryObjectTypeCategoryReference.REFERENCES_EQUAL_OBJECT_TYPE_CATGEORIES_HASHER));
                compareProperties.add(new RepositoryAccessException.ComparePropertyWithHasher<>(this.objectTypeCategoryID, IRepositoryObjectTypeCategoryID.IS_EQUAL_OBJECT_TYPE_CATEGORY_ID_HASHER));
                return compareProperties;
        }

        /**
         * Always the category-related interface, whatever data the exception holds.
         */
        @Override
        public Class<? extends IEXRepositoryRelated> getRelatedType() {
                return IEXRepositoryObjectTypeCategoryRelated.class;
        }
}
