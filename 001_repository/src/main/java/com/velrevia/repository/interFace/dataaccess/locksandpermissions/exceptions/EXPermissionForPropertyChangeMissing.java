package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryPropertyRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;

import java.util.List;

/**
 * Raised when permission to change a property is missing. It records only the property reference,
 * never the attempted value.
 */
public class EXPermissionForPropertyChangeMissing extends AbstractEXPermissionDenied implements IEXRepositoryPropertyRelated {

	/**
	 * Package-private and not final, so code in this package can reassign it. That would alter
	 * equality and hashing afterwards.
	 */
	IRepositoryPropertyReference propertyReference;

	/**
	 *
	 * @param propertyReference The affected object. Must not be {@code null}.
	 * @param localizedUserHints Hints to why the permission was denied taking the current locale into account. May be {@code null}, if no localized hints exist.
	 */
	public EXPermissionForPropertyChangeMissing(final IRepositoryPropertyReference propertyReference, final String[] localizedUserHints) {
		super(localizedUserHints);
		this.propertyReference = propertyReference;
	}

	/**
	 *
	 * @param propertyReference The affected object. Must not be {@code null}.
	 * @param localizedUserHints Hints to why the permission was denied taking the current locale into account. May be {@code null}, if no localized hints exist.
	 * @param cause The cause of the exception. May be {@code null}.
	 */
	public EXPermissionForPropertyChangeMissing(final IRepositoryPropertyReference propertyReference, final String[] localizedUserHints, final Exception cause) {
		super(localizedUserHints, cause);
		this.propertyReference = propertyReference;
	}

	@Override
	public IRepositoryPropertyReference getPropertyReference() {
		return this.propertyReference;
	}

	@Override
	public IRepositoryData getPropertyValue() {
		// Always returns null, because no property value is carried by this exception.
		return null;
	}

	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryPropertyRelated.class;
	}

	@Override
	protected void addSubclassCompareProperties(final List<ComparePropertyWithHasher<?>> superCompareProperties) {
		// Equality adds only the property reference, using the hasher for references to equal
		// properties.
		superCompareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertyReference>(this.propertyReference, IRepositoryPropertyReference.REFERENCES_EQUAL_PROPERTY_HASHER));
	}

}
