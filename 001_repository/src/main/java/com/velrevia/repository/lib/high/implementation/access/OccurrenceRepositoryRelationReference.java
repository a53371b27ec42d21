/*
 * Identifies an occurrence relation by three final values: its relation type ID, the ID of the
 * object holding the occurrence, and the occurrence ID. Unlike OccurrenceRepositoryRelationSample,
 * it keeps no ID for the occurring object. It can be filled from a live relation, from a relation
 * sample, or from the three values directly.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseOccurrenceRepositoryRelationTypeDeclaration;

public class OccurrenceRepositoryRelationReference implements IOccurrenceRepositoryRelationReference {

	private final IRepositoryRelationTypeID relationTypeID;
	private final IRepositoryPropertySetSample objectIDofOccurenceContainingObject;
	private final String occurenceID;
	
	/**
	 * Walks from the relation to the property that contains the occurrence, then to that
	 * property's attribute set and its owning object, and takes the object's ID. Any
	 * EXNotReproducibleSnapshot thrown along the way is passed on to the caller.
	 */
	public OccurrenceRepositoryRelationReference(IOccurrenceRepositoryRelation occurenceRelation) throws EXNotReproducibleSnapshot {
		relationTypeID = occurenceRelation.getRelationType().getRepositoryRelationTypeID();
		objectIDofOccurenceContainingObject = RepositoryObjects.getObjectID(occurenceRelation.getOccurrenceContainingProperty().getAttributeSet().getObject());
		occurenceID = occurenceRelation.getOccurrenceID();
	}
	
	/**
	 * Copies the three matching values from the sample and leaves out its occurring-object ID.
	 */
	public OccurrenceRepositoryRelationReference(IOccurrenceRepositoryRelationSample occurenceRelationSample) {
		relationTypeID = occurenceRelationSample.getRelationTypeID();
		objectIDofOccurenceContainingObject = occurenceRelationSample.getObjectIDofOccurrenceContainingObject();
		occurenceID = occurenceRelationSample.getOccurrenceID();
	}
	
	/**
	 * Stores the values as given, without null checks.
	 */
	public OccurrenceRepositoryRelationReference(IRepositoryRelationTypeID relationTypeID,
			IRepositoryPropertySetSample objectIDofOccurenceContainingObject, String occurenceID) {
		
		this.relationTypeID = relationTypeID;
		this.objectIDofOccurenceContainingObject = objectIDofOccurenceContainingObject;
		this.occurenceID = occurenceID;
	}

	@Override
	public IRepositoryRelationTypeID getRelationTypeID() {
		return relationTypeID;
	}

	@Override
	public IRepositoryPropertySetSample getObjectIDofOccurrenceContainingObject() {
		return objectIDofOccurenceContainingObject;
	}

	@Override
	public String getOccurrenceID() {
		return occurenceID;
	}

	@Override
	public String toString() {
		// Prints only the ROLE_OCCURENCE role with the containing object's ID, then the occurrence
		// ID. For example, type T, object O and occurrence 7 give "...: T {<role>=O,
		// occurenceID=7}".
		StringBuffer str = new StringBuffer("OccurenceRepositoryRelationSample: "); 
		str.append(relationTypeID);
		str.append(" {");
		str.append(BaseOccurrenceRepositoryRelationTypeDeclaration.RelationContributionTypes.ROLE_OCCURENCE.toCanonicalString());
		str.append('=');		
		str.append(this.objectIDofOccurenceContainingObject);
		str.append(", occurenceID=");
		str.append(this.occurenceID);
		str.append('}');
		return str.toString();
	}

}
