/*
 * Common base for a role of a cross-link relation type in an import job. It links the import-side
 * relation type to a repository contribution type, a delete-all-existing-relations flag and the
 * set of imported relations for this role. Subclasses supply the related object; the subclasses
 * shown bind it to a context object or an imported object. Setting the flag reports the change to
 * the relation type.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.ICrossLinkRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public abstract class CrossLinkRelationContributionType implements ICrossLinkRelationContributionType, IImportJobRelatedItem {
	
	private final CrossLinkRelationType relationType;
	private final ICrossLinkRepositoryRelationContributionType relationContributionType;
	/**
	 * Starts false, so existing relations are kept unless this is set.
	 */
	private boolean deleteAllExistingRelationsFlag;
	private final Collection<CrossLinkRelation> relations;
	
	public CrossLinkRelationContributionType(CrossLinkRelationType relationType, ICrossLinkRepositoryRelationContributionType relationContributionType) {
		this.deleteAllExistingRelationsFlag = false;
		this.relationType = relationType;
		this.relationContributionType = relationContributionType;
		this.relations = new HashSet<CrossLinkRelation>();
	}

	@Override
	public abstract ImportJobObject<? extends ObjectType> getRelatedObject();

	@Override
	public CrossLinkRelationType getRelationType() {
		return relationType;
	}

	@Override
	public ICrossLinkRepositoryRelationContributionType getRelationContributionType() {
		return relationContributionType;
	}

	@Override
	public boolean getDeleteAllExistingRelationsFlag() {
		return deleteAllExistingRelationsFlag;
	}

	@Override
	public void setDeleteAllExistingRelationsFlag(boolean newFlagValue) throws EXNotReproducibleSnapshot {
		// The value is stored first and then reported, so an exception from fireChange leaves the
		// new value in place.
		this.deleteAllExistingRelationsFlag = newFlagValue;
		fireChange();
	}

	@Override
	public Collection<CrossLinkRelation> getImportedRelations() {
		// Read-only wrapper over the live set, so relations added later appear in it.
		return Collections.unmodifiableCollection(relations);
	}

	/**
	 * No change is fired here, unlike in the flag setter; a relation already held is not added
	 * twice.
	 */
	public void addRelation(CrossLinkRelation relation) {
		relations.add(relation);
	}

	@Override
	public void fireChange() throws EXNotReproducibleSnapshot {
		relationType.fireChange();
	}
}
