/*
 * Extends a relation sample with object types by adding a list of relation creation requests. Each
 * request is paired with the imported object's contribution type it belongs to. The constructor
 * seeds the list with one pair. Further pairs come one at a time, or by taking over all pairs of
 * another such sample.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob;

import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IRelationRelatedRequestRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.ICrossLinkRelationContributionTypeForImportedObject;

import java.util.ArrayList;
import java.util.Collection;

public class RelationSampleWithRelationCreationRequests extends RelationSampleWithObjectTypes {

	/**
	 * Ordered list of request and contribution-type pairs; duplicates are kept, since an ArrayList
	 * does not filter them.
	 */
	private final Collection<Tuple<IRelationRelatedRequestRO, ICrossLinkRelationContributionTypeForImportedObject>> relationCreationRequests;

	public RelationSampleWithRelationCreationRequests(final IRepositoryRelationTypeID relationTypeID, final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectIDMap, final IMap_<IRepositoryRelationContributionRoleID, IRepositoryObjectTypeID> roleID2ObjectTypeMap,
			final IRelationRelatedRequestRO relationCreationRequest, final ICrossLinkRelationContributionTypeForImportedObject relationContributionTypeOfCreationRequest) {
		super(relationTypeID, roleID2ObjectIDMap, roleID2ObjectTypeMap);
		// The first pair is added right away, so the list starts with one entry.
		relationCreationRequests = new ArrayList<Tuple<IRelationRelatedRequestRO, ICrossLinkRelationContributionTypeForImportedObject>>();
		relationCreationRequests.add(new Tuple<IRelationRelatedRequestRO, ICrossLinkRelationContributionTypeForImportedObject>(relationCreationRequest, relationContributionTypeOfCreationRequest));
	}

	/**
	 * Returns the live list, not a copy, so callers can change it.
	 */
	public Collection<Tuple<IRelationRelatedRequestRO, ICrossLinkRelationContributionTypeForImportedObject>> getRelationCreationRequests() {
		return relationCreationRequests;
	}

	public void addRelationCreationRequest(final IRelationRelatedRequestRO relationCreationRequest, final ICrossLinkRelationContributionTypeForImportedObject relationContributionTypeOfCreationRequest) {
		relationCreationRequests.add(new Tuple<IRelationRelatedRequestRO, ICrossLinkRelationContributionTypeForImportedObject>(relationCreationRequest, relationContributionTypeOfCreationRequest));		
	}

	/**
	 * Appends the other sample's pairs in their order. The other sample is left unchanged, and no
	 * check is made that both describe the same relation.
	 */
	public void addAllRelationCreationRequests(final RelationSampleWithRelationCreationRequests relationSampleWithRelationCreationRequest) {
		relationCreationRequests.addAll(relationSampleWithRelationCreationRequest.getRelationCreationRequests());		
	}	
}
