/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import java.util.Collection;

import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relationcontribution.ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationSample;

/**
 * A cross-link relation: per role, the attribute set of the related object. After deletion it
 * still answers, so a sample can be taken of it for undo.
 */
final class InMemoryCrossLinkRelation extends InMemoryItem implements ICrossLinkRepositoryRelation {

	private final ICrossLinkRepositoryRelationType relationType;

	final IMapRW_<IRepositoryRelationContributionRoleID, InMemoryAttributeSet> attributeSets = new HashMap_<IRepositoryRelationContributionRoleID, InMemoryAttributeSet>(
			IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);


	InMemoryCrossLinkRelation(final InMemorySnapshot snapshot, final ICrossLinkRepositoryRelationType relationType) {
		super(snapshot);
		this.relationType = relationType;
	}


	@Override
	@Deprecated
	public ICrossLinkRepositoryRelationType getItemType() {
		return this.relationType;
	}


	@Override
	@Deprecated
	public ICrossLinkRepositoryRelationType getType() {
		return this.relationType;
	}


	@Override
	public ICrossLinkRepositoryRelationType getRelationType() {
		return this.relationType;
	}


	/**
	 * Null for a role the relation does not have.
	 */
	@Override
	public ICrossLinkRepositoryRelationContribution getRelationContribution(final ICrossLinkRepositoryRelationContributionType relationContributionType) {
		final InMemoryAttributeSet attributeSet = this.attributeSets.getByKey(relationContributionType.getRepositoryRelationContributionRoleID());
		return attributeSet == null ? null : new Contribution(relationContributionType, attributeSet);
	}


	@Override
	public ICrossLinkRepositoryRelationSample sample() throws EXNotReproducibleSnapshot {
		return new CrossLinkRepositoryRelationSample(this);
	}


	@Override
	public IRepositoryPropertySetSample getSnapshotIDOfLastModification() {
		return this.snapshot.getSnapshotID();
	}


	boolean isRelating(final Collection<InMemoryObject> objects) {
		for (final InMemoryAttributeSet attributeSet : this.attributeSets.values()) {
			if (objects.contains(attributeSet.getObject())) {
				return true;
			}
		}
		return false;
	}


	private final class Contribution extends InMemoryItem implements ICrossLinkRepositoryRelationContribution {

		private final ICrossLinkRepositoryRelationContributionType relationContributionType;

		private final InMemoryAttributeSet attributeSet;


		Contribution(final ICrossLinkRepositoryRelationContributionType relationContributionType, final InMemoryAttributeSet attributeSet) {
			super(InMemoryCrossLinkRelation.this.snapshot);
			this.relationContributionType = relationContributionType;
			this.attributeSet = attributeSet;
		}


		@Override
		@Deprecated
		public ICrossLinkRepositoryRelationContributionType getType() {
			return this.relationContributionType;
		}


		@Override
		public ICrossLinkRepositoryRelationContributionType getRelationContributionType() {
			return this.relationContributionType;
		}


		@Override
		@Deprecated
		public InMemoryObject getObject() {
			return this.attributeSet.getObject();
		}


		@Override
		public InMemoryAttributeSet getAttributeSet() {
			return this.attributeSet;
		}


		@Override
		public InMemoryCrossLinkRelation getRelation() {
			return InMemoryCrossLinkRelation.this;
		}
	}
}
