/*
 * Reversible registration step that adds an occurrence relation contribution type to the set held
 * by the object type it occurs on. undo removes it again. The set matches on the contribution
 * object itself, not on an ID.
 */
package com.velrevia.repository.implementation.registration.type.object;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relationcontribution.OccurrenceRepositoryRelationContributionType;

public class RTAOTRegisterOccurrenceRelationContributionType implements IRegistrationAction {

	
	private final RepositoryObjectType occuringObjectType;
	private final OccurrenceRepositoryRelationContributionType occurenceRelationContributionType;
	
	
	public RTAOTRegisterOccurrenceRelationContributionType(final RepositoryObjectType occuringObjectType, final OccurrenceRepositoryRelationContributionType occurenceRelationContributionType) {
		Assert.checkArgumentBeeingNotNull(occuringObjectType);
		Assert.checkArgumentBeeingNotNull(occurenceRelationContributionType);
		
		this.occuringObjectType = occuringObjectType;
		this.occurenceRelationContributionType = occurenceRelationContributionType;
	}

	
	public void dodo() {
		final ISetRW_<OccurrenceRepositoryRelationContributionType> occurenceRepositoryRelationContributionTypes = this.occuringObjectType.occurenceRepositoryRelationContributionTypes;
		// Requires the contribution type to be absent, so adding the same one twice to one object
		// type fails here instead of the set silently ignoring it.
		Assert.checkState(!occurenceRepositoryRelationContributionTypes.contains(this.occurenceRelationContributionType));
		occurenceRepositoryRelationContributionTypes.add(this.occurenceRelationContributionType);
	}


	public void undo() {
		final ISetRW_<OccurrenceRepositoryRelationContributionType> occurenceRepositoryRelationContributionTypes = this.occuringObjectType.occurenceRepositoryRelationContributionTypes;
		// undo is valid only after a matching dodo. Calling it twice fails because the first call
		// has already removed the element.
		Assert.checkState(occurenceRepositoryRelationContributionTypes.contains(this.occurenceRelationContributionType));
		occurenceRepositoryRelationContributionTypes.remove(this.occurenceRelationContributionType);
	}
	
}
