/*
 * Holds one property value of an imported object: the value read from the import, a to-be value
 * that may be edited, and the occurrence relations tied to it. getCurrentValue points at the same
 * property on the object's matching repository object, if one has been found. Editing the to-be
 * value reports a change through the owning imported object.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IProperty;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertyReference;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class Property implements IProperty, IImportJobRelatedItem {
	
	private final ImportedObject object;
	private final IRepositoryPropertyType propertyType;
	/**
	 * Never changes after construction, so the value read from the import stays available next to
	 * any edited to-be value.
	 */
	private final IRepositoryData importedValue;
	private final Collection<OccurrenceRelation> occurrenceRelations = new HashSet<OccurrenceRelation>();
	
	private IRepositoryData toBeValue;
	
	public Property(final ImportedObject object, final IRepositoryPropertyType propertyType, final IRepositoryData importedValue, final boolean importedValueAsToBeValue) {
		this.object = object;
		this.propertyType = propertyType;
		this.importedValue = importedValue;
		
		// With the flag set the to-be value starts equal to the imported value; without it, it
		// starts null until setToBeValue is called.
		if (importedValueAsToBeValue) {
			this.toBeValue = importedValue;
		} else {
			this.toBeValue = null;
		}
	}
	
	public IRepositoryPropertyType getRepositoryPropertyType() {
		return this.propertyType;
	}
	
	public ImportedObject getObject() {
		return this.object;
	}

	public IRepositoryData getImportedValue() {
		return this.importedValue;
	}

	public IRepositoryData getToBeValue() {
		return this.toBeValue;
	}
		
	public void setToBeValue(final IRepositoryData toBeValue) throws EXNotReproducibleSnapshot {
		this.toBeValue = toBeValue;
		
		fireChange();
	}

	public IRepositoryPropertyReference getCurrentValue() {
		// With no matching object there is no existing property to point at, so the result is
		// null. Otherwise each call builds a new reference from the matching object and this
		// property's type ID.
		if (this.object.getMatchingObject() != null) {
			return new RepositoryPropertyReference(this.object.getMatchingObject(), this.propertyType.getRepositoryPropertyTypeID());
		}
		
		return null;
	}
	
	public void addOccurrenceRelation(OccurrenceRelation occurrenceRelation) {
		this.occurrenceRelations.add(occurrenceRelation);
	}

	public Collection<OccurrenceRelation> getOccurrenceRelations() {
		return Collections.unmodifiableCollection(this.occurrenceRelations);
	}

	public void fireChange() throws com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot {
		// Forwarding to the owning object makes a property edit count as a change of that object.
		this.object.fireChange();
	}
}
