/*
 * Describes one end of a parent-child relation: a parent object reference, a parent relation
 * contribution type, and whether that type was reached toward the parent or toward a child.
 * Instances never change after construction. The shared hasher groups instances by type and parent
 * and ignores the target flag.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.transactions;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IParentRepositoryRelationContributionType;

public class ParentChildRelationContribution {
	static final public IHasher_<ParentChildRelationContribution> PARENT_CHILD_RELATION_CONTRIBUTIONS_HASHER = new IHasher_<ParentChildRelationContribution>() {

		public boolean isEqual(ParentChildRelationContribution object1, ParentChildRelationContribution object2) {
			// The type is compared by identity, not equals, so two distinct but equivalent type
			// instances count as different. References compare by the objects they refer to.
			if (object1.getParentRelationContributionType() == object2.getParentRelationContributionType()
					&& IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER.isEqual(object1
							.getParentObjectReference(), object2.getParentObjectReference())) {
				return true;
			} else {
				return false;
			}
		}

		public int getHashCode(ParentChildRelationContribution object) {
			// The identity hash of the type keeps the hash consistent with the identity comparison
			// in isEqual, and XOR merges it with the reference hash.
			return System.identityHashCode(object.getParentRelationContributionType())
					^ IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER.getHashCode(object
							.getParentObjectReference());
		}
	};

	private final IRepositoryObjectReference parentObjectReference;
	private final IParentRepositoryRelationContributionType parentRelationContributionType;

	/**
	 * These are the intended values for parentRCTypeTarget; the constructor does not check them.
	 */
	static public final int PARENT_RC_TYPE_TO_PARENT = 0;
	static public final int PARENT_RC_TYPE_TO_CHILD = 1;
	private final int parentRCTypeTarget;

	public ParentChildRelationContribution(IRepositoryObjectReference parentObjectReference,
			IParentRepositoryRelationContributionType parentRelationContributionType, int parentRCTypeTarget) {
		this.parentObjectReference = parentObjectReference;
		this.parentRelationContributionType = parentRelationContributionType;
		this.parentRCTypeTarget = parentRCTypeTarget;
	}

	public IRepositoryObjectReference getParentObjectReference() {
		return this.parentObjectReference;
	}

	public IParentRepositoryRelationContributionType getParentRelationContributionType() {
		return this.parentRelationContributionType;
	}

	public int getParentRCTypeTarget() {
		return this.parentRCTypeTarget;
	}
}
