/*
 * Models one relation of a cross-link relation type in an import job, with an import flag and its
 * contributions keyed by role ID. Changing the flag notifies the owning relation type through
 * fireChange. A new relation starts with the flag set, so it counts for import unless switched
 * off.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.ICrossLinkRelation;

import java.util.Collection;
import java.util.Collections;

public class CrossLinkRelation implements ICrossLinkRelation, IImportJobRelatedItem {
	
	private final CrossLinkRelationType relationType;
	private boolean importFlag;
	private final IMapRW_<IRepositoryRelationContributionRoleID, CrossLinkRelationContributionType> relationContributions;
	
	public CrossLinkRelation(CrossLinkRelationType relationType) {
		this.importFlag = true;
		this.relationType = relationType;
		// Keyed under the role-ID hasher's equality rather than the role IDs' own equals.
		this.relationContributions = new HashMap_<IRepositoryRelationContributionRoleID, CrossLinkRelationContributionType>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
	}

	@Override
	public CrossLinkRelationType getRelationType() {
		return relationType;
	}

	@Override
	public boolean getImportFlag() {
		return importFlag;
	}

	@Override
	public void setImportFlag(boolean importFlag) throws EXNotReproducibleSnapshot {
		// The flag is stored before notifying, so code run by fireChange reads the new value. If
		// notification throws, the flag stays changed.
		this.importFlag = importFlag;
		fireChange();
	}

	@Override
	public Collection<CrossLinkRelationContributionType> getRelationContributions() {
		// Read-only wrapper, so callers cannot add or remove contributions through it.
		return Collections.unmodifiableCollection(relationContributions.values().asJavaCollection());
	}

	@Override
	public CrossLinkRelationContributionType getRelationContribution(IRepositoryRelationContributionRoleID roleID) {
		return relationContributions.getByKey(roleID);
	}

	public void addRelationContribution(CrossLinkRelationContributionType relationContribution) {
		// The role key comes from the contribution's repository contribution type, matching what
		// getRelationContribution is queried with.
		relationContributions.put(relationContribution.getRelationContributionType().getRepositoryRelationContributionRoleID(), relationContribution);
	}

	@Override
	public void fireChange() throws EXNotReproducibleSnapshot {
		// Delegates upward to the relation type, which decides what a change triggers.
		relationType.fireChange();
	}

}
