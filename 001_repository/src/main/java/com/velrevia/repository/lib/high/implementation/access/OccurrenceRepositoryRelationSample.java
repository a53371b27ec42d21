/*
 * Stores a fixed snapshot of an occurrence relation: its relation type ID, the ID of the occurring
 * object, the ID of the object whose property contains the occurrence, and the occurrence ID. It
 * can be built from a live relation, where each ID is resolved through
 * RepositoryObjects.getObjectID, or from the four values directly. toString names both roles by
 * their canonical strings.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseOccurrenceRepositoryRelationTypeDeclaration;

public class OccurrenceRepositoryRelationSample implements IOccurrenceRepositoryRelationSample {

	private final IRepositoryRelationTypeID relationTypeID;
	private final IRepositoryPropertySetSample objectIDofOccuringObject;
	private final IRepositoryPropertySetSample objectIDofOccurenceContainingObject;
	private final String occurenceID;

	/**
	 * Resolves the two object IDs through different paths. The occurring object is taken directly.
	 * The containing object is reached through the occurrence-containing property, then its
	 * attribute set, then that set's owner. Any EXNotReproducibleSnapshot from these lookups
	 * propagates to the caller.
	 */
	public OccurrenceRepositoryRelationSample(IOccurrenceRepositoryRelation occurenceRelation) throws EXNotReproducibleSnapshot {
		relationTypeID = occurenceRelation.getRelationType().getRepositoryRelationTypeID();
		objectIDofOccuringObject = RepositoryObjects.getObjectID(occurenceRelation.getOccuringObject());
		objectIDofOccurenceContainingObject = RepositoryObjects.getObjectID(occurenceRelation.getOccurrenceContainingProperty().getAttributeSet().getObject());
		occurenceID = occurenceRelation.getOccurrenceID();
	}

	/**
	 * Takes the four values as given, without null checks.
	 */
	public OccurrenceRepositoryRelationSample(IRepositoryRelationTypeID relationTypeID, IRepositoryPropertySetSample objectIDofOccuringObject, IRepositoryPropertySetSample objectIDofOccurenceContainingObject, String occurenceID) {
		this.relationTypeID = relationTypeID;
		this.objectIDofOccuringObject = objectIDofOccuringObject;
		this.objectIDofOccurenceContainingObject = objectIDofOccurenceContainingObject;
		this.occurenceID = occurenceID;
	}

	@Override
	public IRepositoryRelationTypeID getRelationTypeID() {
		return this.relationTypeID;
	}

	@Override
	public IRepositoryPropertySetSample getObjectIDofOccuringObject() {
		return this.objectIDofOccuringObject;
	}

	@Override
	public IRepositoryPropertySetSample getObjectIDofOccurrenceContainingObject() {
		return this.objectIDofOccurenceContainingObject;
	}

	@Override
	public String getOccurrenceID() {
		return this.occurenceID;
	}

	@Override
	public String toString() {
		// Output order is the occurring role, then the occurrence role, then the occurrence ID,
		// for example "...: T {<occuring>=A, <occurence>=B, occurenceID=7}".
		StringBuffer str = new StringBuffer("OccurenceRepositoryRelationSample: "); 
		str.append(relationTypeID);
		str.append(" {");
		str.append(BaseOccurrenceRepositoryRelationTypeDeclaration.RelationContributionTypes.ROLE_OCCURING.toCanonicalString());
		str.append('=');		
		str.append(this.objectIDofOccuringObject);
		str.append(", ");
		str.append(BaseOccurrenceRepositoryRelationTypeDeclaration.RelationContributionTypes.ROLE_OCCURENCE.toCanonicalString());
		str.append('=');		
		str.append(this.objectIDofOccurenceContainingObject);
		str.append(", occurenceID=");
		str.append(this.occurenceID);
		str.append('}');
		return str.toString();
	}

}
