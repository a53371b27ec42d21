/*
 * Abstract root for data validation failures in the repository layer, with a shared hasher that
 * groups exceptions by their concrete class rather than by message or identity, so two instances
 * of one subclass count as equal.
 */
package com.velrevia.repository.lib.high.registration.data.lib.exceptions;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.exceptions.RepositoryException;

public abstract class DataValidationException extends RepositoryException {

	protected DataValidationException() {
		super();
	}

	protected DataValidationException(final String detailedMessage) {
		super(detailedMessage);
	}
	
	protected DataValidationException(final Throwable cause) {
		super(cause);
	}

	

	public static IHasher_<DataValidationException> EQUAL_DATA_VALIDATION_EXCEPTION_HASHER = new IHasher_<DataValidationException>(){
		public int getHashCode(final DataValidationException object) {
			final String className = object.getClass().getCanonicalName();
			// Subclasses with no canonical name, such as anonymous or local classes, all hash to
			// 0.
			return className == null ? 0 : className.hashCode();
		}

		public boolean isEqual(final DataValidationException object1, final DataValidationException object2) {
			if(object1 == object2){
				return true;
			} else {
				if(object1.getClass().getCanonicalName().equals(object2.getClass().getCanonicalName())){
					return true;
				} else {
					return false;
				}
			}
		}
	};
}
