package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategoryReference;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryObjectTypeCategoryRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;

import java.util.List;

/**
 * Raised when permission to change an object type category is missing. It holds only the category
 * reference, never a category value.
 */
public class EXPermissionForObjectTypeCategoryChangeMissing extends AbstractEXPermissionDenied implements IEXRepositoryObjectTypeCategoryRelated {

	/**
	 * Package-private and not final, so code in this package can reassign it after construction.
	 * Doing so changes how the exception compares and hashes.
	 */
	IRepositoryObjectTypeCategoryReference objectTypeCategoryReference;

	/**
	 *
	 * @param objectTypeCategoryReference The affected object. Must not be {@code null}.
	 * @param localizedUserHints Hints to why the permission was denied taking the current locale into account. May be {@code null}, if no localized hints exist.
	 */
	public EXPermissionForObjectTypeCategoryChangeMissing(final IRepositoryObjectTypeCategoryReference objectTypeCategoryReference, final String[] localizedUserHints) {
		super(localizedUserHints);
		this.objectTypeCategoryReference = objectTypeCategoryReference;
	}

	/**
	 *
	 * @param objectTypeCategoryReference The affected object. Must not be {@code null}.
	 * @param localizedUserHints Hints to why the permission was denied taking the current locale into account. May be {@code null}, if no localized hints exist.
	 * @param cause The cause of the exception. May be {@code null}.
	 */
	public EXPermissionForObjectTypeCategoryChangeMissing(final IRepositoryObjectTypeCategoryReference objectTypeCategoryReference, final String[] localizedUserHints, final Exception cause) {
		super(localizedUserHints, cause);
		this.objectTypeCategoryReference = objectTypeCategoryReference;
	}

	@Override
	public IRepositoryObjectTypeCategoryReference getObjectTypeCategoryReference() {
		return this.objectTypeCategoryReference;
	}

	/**
	 * Always returns null, because this exception records which category was affected but no value
	 * for it.
	 */
	@Override
	public IRepositoryObjectTypeCategoryID getObjectTypeCategoryValue() {
		return null;
	}

	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryObjectTypeCategoryRelated.class;
	}

	@Override
	protected void addSubclassCompareProperties(final List<ComparePropertyWithHasher<?>> superCompareProperties) {
		// Compared with the hasher for references to equal object type categories. No other
		// subclass state takes part in equality.
		superCompareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectTypeCategoryReference>(this.objectTypeCategoryReference,
				IRepositoryObjectTypeCategoryReference.REFERENCES_EQUAL_OBJECT_TYPE_CATGEORIES_HASHER));
	}

}
