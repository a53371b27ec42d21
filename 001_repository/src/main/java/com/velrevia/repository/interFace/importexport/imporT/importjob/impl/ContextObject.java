/*
 * Represents an object of a context object type within an import job, holding its repository
 * sample and the relation contribution types attached to it. Cross-link contribution types are
 * indexed by relation type ID plus role ID, and occurrence contribution types by related object
 * type ID plus property type ID. The add methods derive those keys from the contribution type
 * itself. The get methods rebuild the same kind of key from the IDs passed in, so a lookup matches
 * only when the key objects are equal. LinkedHashMaps keep insertion order for the collection
 * getters.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IContextObject;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurrenceRepositoryRelationContributionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public class ContextObject extends ImportJobObject<ContextObjectType> implements IContextObject {

	private final IRepositoryObjectSample objectSample;
	/**
	 * Insertion-ordered. Adding a second contribution type with the same relation type and role
	 * replaces the first while keeping the original position.
	 */
	private final LinkedHashMap<CrossLinkRelationContributionTypeKey, CrossLinkRelationContributionTypeForContextObject> crossLinkRelationContributionTypes;
	private final LinkedHashMap<OccurringRelationContributionTypeKey, OccurringRelationContributionTypeForContextObject> occurringRelationContributionTypes;

	public ContextObject(ContextObjectType objectType, IRepositoryObjectSample objectSample) {
		super(objectType);
		this.objectSample = objectSample;
		crossLinkRelationContributionTypes = new LinkedHashMap<CrossLinkRelationContributionTypeKey, CrossLinkRelationContributionTypeForContextObject>();
		occurringRelationContributionTypes = new LinkedHashMap<OccurringRelationContributionTypeKey, OccurringRelationContributionTypeForContextObject>();
	}

	@Override
	public IRepositoryObjectSample getObjectSample() {
		return objectSample;
	}

	@Override
	public Collection<CrossLinkRelationContributionTypeForContextObject> getCrossLinkRelationContributionTypes() {
		// Copies the values into a new list, so callers get a snapshot in insertion order that
		// later adds do not change.
		return new ArrayList<CrossLinkRelationContributionTypeForContextObject>(crossLinkRelationContributionTypes.values());
	}
	
	@Override
	public CrossLinkRelationContributionTypeForContextObject getCrossLinkRelationContributionType(IRepositoryRelationTypeID relationTypeID, IRepositoryRelationContributionRoleID relationContributionRoleID) {
		// Returns null when nothing was added for this relation type and role, as
		// LinkedHashMap.get does.
		return crossLinkRelationContributionTypes.get(new CrossLinkRelationContributionTypeKey(relationTypeID, relationContributionRoleID));
	}

	public void addCrossLinkRelationContributionType(CrossLinkRelationContributionTypeForContextObject relationContributionType) {
		// The key is read from the contribution's relation type's repository relation type ID and
		// from its repository role ID. getCrossLinkRelationContributionType must be called with
		// those same IDs to find it.
		crossLinkRelationContributionTypes.put(new CrossLinkRelationContributionTypeKey(relationContributionType.getRelationType().getRelationType().getRepositoryRelationTypeID(), relationContributionType.getRelationContributionType().getRepositoryRelationContributionRoleID()), relationContributionType);
	}

	@Override
	public OccurringRelationContributionTypeForContextObject getOccurringRelationContributionType(IRepositoryObjectTypeID objectTypeID, IRepositoryPropertyTypeID propertyTypeID) {
		return occurringRelationContributionTypes.get(new OccurringRelationContributionTypeKey(objectTypeID, propertyTypeID));
	}
	
	@Override
	public Collection<OccurringRelationContributionTypeForContextObject> getOccurringRelationContributionTypes() {
		return new ArrayList<OccurringRelationContributionTypeForContextObject>(occurringRelationContributionTypes.values());
	}		

	public void addOccurringRelationContributionType(OccurringRelationContributionTypeForContextObject relationContributionType) {
		// Both key parts come from the occurrence contribution type of the related relation type:
		// its related object type and its related property type.
		IOccurrenceRepositoryRelationContributionType occurrenceContributionType = relationContributionType.getOccurringRelationContributionType().getRelatedRelationType().getOccurrenceRelationContributionType();
		// Same replacement rule as for cross-link types: a second entry with an equal key
		// overwrites the first in place.
		occurringRelationContributionTypes.put(new OccurringRelationContributionTypeKey(occurrenceContributionType.getRelatedObjectType().getRepositoryObjectTypeID(), occurrenceContributionType.getRelatedPropertyType().getRepositoryPropertyTypeID()), relationContributionType);
	}
}
