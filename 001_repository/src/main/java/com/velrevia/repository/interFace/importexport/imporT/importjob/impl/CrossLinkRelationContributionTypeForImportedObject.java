/*
 * Binds a cross-link contribution type to an imported object and tracks the relation creation
 * requests made for that role. Requests live in a hash set exposed only through a read-only view.
 * Each add, remove or clear reports a change through the inherited fireChange, even when the set
 * itself did not change.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IRelationRelatedRequestRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.ICrossLinkRelationContributionTypeForImportedObject;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CrossLinkRelationContributionTypeForImportedObject extends CrossLinkRelationContributionType implements ICrossLinkRelationContributionTypeForImportedObject {
	
	private final ImportedObject relatedObject;
	private final Set<IRelationRelatedRequestRO> relationCreationRequests;
	private final Set<IRelationRelatedRequestRO> relationCreationRequests_unmodifiableSet;
	
	public CrossLinkRelationContributionTypeForImportedObject(ImportedObject relatedObject, CrossLinkRelationType relationType, ICrossLinkRepositoryRelationContributionType relationContributionType) {
		super(relationType, relationContributionType);
		this.relatedObject = relatedObject;
		this.relationCreationRequests = new HashSet<IRelationRelatedRequestRO>();
		// The view is created once over the backing set, so the getter returns the same object
		// every time and callers see later changes.
		this.relationCreationRequests_unmodifiableSet = Collections.unmodifiableSet(relationCreationRequests);
	}

	@Override
	public ImportedObject getRelatedObject() {
		return relatedObject;
	}

	@Override
	public Collection<IRelationRelatedRequestRO> getRelationCreationRequests() {
		return relationCreationRequests_unmodifiableSet;
	}

	@Override
	public void addRelationCreationRequest(IRelationRelatedRequestRO creationRequest) throws EXNotReproducibleSnapshot {
		// Adding a request already held leaves the set as is but still fires a change.
		relationCreationRequests.add(creationRequest);		
		fireChange();
	}

	@Override
	public void removeRelationCreationRequest(IRelationRelatedRequestRO creationRequest) throws EXNotReproducibleSnapshot {
		// Removing an absent request does nothing to the set yet still fires a change.
		relationCreationRequests.remove(creationRequest);
		fireChange();
	}

	@Override
	public void clearRelationCreationRequests() throws EXNotReproducibleSnapshot {
		// Clearing an empty set also fires a change.
		relationCreationRequests.clear();
		fireChange();
	}
	
	
}
