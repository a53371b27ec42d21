/*
 * Builds the ordered arrays of lock samples that transaction actions request before they change
 * repository objects, attribute sets, relations or an object's place in the parent hierarchy.
 * Public methods check their arguments and assemble lists from private helpers. Whole-object
 * locking combines an exclusive object lock with per-attribute-set locks, and each attribute-set
 * lock is followed by ID locks on the properties an IDTypeChecker selects. Parent locking depends
 * on the attribute set type's conflict type, and the hierarchy walks follow getParentAttributeSet
 * until an object has none. The class holds no mutable state, and every result keeps the order in
 * which its locks were added.
 */
package com.velrevia.repository.implementation.transactions.actions;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.implementation.lock.CrossLinkRepositoryRelationLockSample;
import com.velrevia.repository.implementation.lock.OccurrenceRepositoryRelationLockSample;
import com.velrevia.repository.implementation.lock.RepositoryAttributeSetLockSample;
import com.velrevia.repository.implementation.lock.RepositoryIDLockSample;
import com.velrevia.repository.implementation.lock.RepositoryObjectLockSample;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relationcontribution.ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.attributeset.RepositoryAttributeSetTypeConflictType;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.property.RepositoryPropertyTypeIDType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

import java.util.ArrayList;
import java.util.List;

public class LockHelper {

	/**
	 * Decides, for each property's ID type, whether doLockIDs adds an ID lock for that property,
	 * so one loop serves both the ID-and-name selection and the name-only selection.
	 */
	private interface IDTypeChecker {
		boolean mustBeLocked(RepositoryPropertyTypeIDType idType);
	}

	/**
	 * Selects properties whose ID type is an ID or a name; it is used when a whole attribute set
	 * is locked and by lockAllIDs.
	 */
	private static final IDTypeChecker ID_AND_NAME_LOCKER = new IDTypeChecker() {
		@Override
		public boolean mustBeLocked(final RepositoryPropertyTypeIDType idType) {
			if (!idType.isID() && !idType.isName()) {
				return false;
			} else {
				return true;
			}
		}
	};

	/**
	 * Selects name properties only, so lockNames leaves non-name ID properties unlocked.
	 */
	private static final IDTypeChecker NAME_LOCKER = new IDTypeChecker() {
		@Override
		public boolean mustBeLocked(final RepositoryPropertyTypeIDType idType) {
			return idType.isName();
		}
	};

	private LockHelper() {
	}

	/**
	 * Locks the attribute set a child sits in: a shared lock on the owning object for a
	 * non-conflicting set type, otherwise a lock on the attribute set itself. The else branch
	 * treats IS_CONFLICTING as the only other conflict type, which the assertion checks when
	 * assertions are enabled.
	 */
	public static AbstractRepositoryLockSample lockParent(IRepositoryAttributeSet parentAS) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(parentAS);

		final AbstractRepositoryLockSample lock;
		if (parentAS.getAttributeSetType().getConflictType() == RepositoryAttributeSetTypeConflictType.IS_NOT_CONFLICTING) {
			lock = RepositoryObjectLockSample.createSharedLock(parentAS.getObject());
		} else {
			assert parentAS.getAttributeSetType().getConflictType() == RepositoryAttributeSetTypeConflictType.IS_CONFLICTING;
			lock = RepositoryAttributeSetLockSample.createLock(parentAS);
		}
		return lock;
	}

	/**
	 * Puts the parent lock first and the whole-object locks after it; a root object, whose parent
	 * attribute set is null, gets only the whole-object locks. With two attribute set types the
	 * order is parent, object, set one and its ID locks, then set two and its ID locks.
	 */
	public static AbstractRepositoryLockSample[] lockWholeObjectWithParent(IRepositoryObject object) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(object);

		final List<AbstractRepositoryLockSample> locks;
		final IRepositoryAttributeSet parentAS = object.getParentAttributeSet();
		if (parentAS != null) {
			locks = new ArrayList<AbstractRepositoryLockSample>();
			locks.add(lockParent(parentAS));
			locks.addAll(doLockWholeObject(object));
		} else {
			locks = doLockWholeObject(object);
		}
		return toLockSampleArray(locks);
	}

	/**
	 * Same locks as lockWholeObjectWithParent, but the parent is never locked.
	 */
	public static AbstractRepositoryLockSample[] lockWholeObject(IRepositoryObject object) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(object);

		final List<AbstractRepositoryLockSample> locks = doLockWholeObject(object);
		return toLockSampleArray(locks);
	}

	/**
	 * Adds the exclusive object lock first, then, for each attribute set type the object's type
	 * declares, that set's lock and its ID and name locks, in the type's iteration order.
	 */
	private static List<AbstractRepositoryLockSample> doLockWholeObject(IRepositoryObject object) throws EXNotReproducibleSnapshot {
		assert object != null;

		final List<AbstractRepositoryLockSample> locks = new ArrayList<AbstractRepositoryLockSample>();

		locks.add(RepositoryObjectLockSample.createExclusiveLock(object));
		final IIterator_<? extends IRepositoryAttributeSetType> astIter = object.getObjectType().getAttributeSetTypes().iterator();
		while (astIter.hasNext()) {
			final IRepositoryAttributeSetType attributeSetType = astIter.next();
			locks.addAll(doLockAttributeSet(object.getAttributeSet(attributeSetType)));
		}
		return locks;
	}

	public static AbstractRepositoryLockSample[] lockAttributeSet(IRepositoryAttributeSet attributeSet) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(attributeSet);

		final List<AbstractRepositoryLockSample> locks = doLockAttributeSet(attributeSet);
		return toLockSampleArray(locks);
	}

	/**
	 * Adds the attribute-set lock, then one ID lock per property whose ID type is an ID or a name;
	 * a set type with no such property yields a single lock.
	 */
	private static List<AbstractRepositoryLockSample> doLockAttributeSet(IRepositoryAttributeSet attributeSet) throws EXNotReproducibleSnapshot {
		assert attributeSet != null;

		final List<AbstractRepositoryLockSample> locks = new ArrayList<AbstractRepositoryLockSample>();

		locks.add(RepositoryAttributeSetLockSample.createLock(attributeSet));
		locks.addAll(doLockIDs(attributeSet, ID_AND_NAME_LOCKER));
		return locks;
	}

	/**
	 * Unlike lockAttributeSet, this adds no lock on the set itself, so the result is empty when no
	 * property is an ID or a name.
	 */
	public static AbstractRepositoryLockSample[] lockAllIDs(IRepositoryAttributeSet attributeSet) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(attributeSet);

		final List<AbstractRepositoryLockSample> locks = doLockIDs(attributeSet, ID_AND_NAME_LOCKER);
		return toLockSampleArray(locks);
	}

	/**
	 * Collects name-property locks across every attribute set of the object without locking the
	 * object or its sets; an object with no name properties yields an empty array.
	 */
	public static AbstractRepositoryLockSample[] lockNames(IRepositoryObject object) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(object);

		final List<AbstractRepositoryLockSample> locks = new ArrayList<AbstractRepositoryLockSample>();
		final IIterator_<? extends IRepositoryAttributeSetType> astIter = object.getObjectType().getAttributeSetTypes().iterator();
		while (astIter.hasNext()) {
			locks.addAll(doLockIDs(object.getAttributeSet(astIter.next()), NAME_LOCKER));
		}
		return toLockSampleArray(locks);
	}

	/**
	 * Walks the property types of the set's type and locks the matching property taken from
	 * attributeSet.getProperty, so the locks follow property-type order.
	 */
	private static List<AbstractRepositoryLockSample> doLockIDs(IRepositoryAttributeSet attributeSet, final IDTypeChecker idTypeChecker) throws EXNotReproducibleSnapshot {
		assert attributeSet != null;
		assert idTypeChecker != null;

		final List<AbstractRepositoryLockSample> locks = new ArrayList<AbstractRepositoryLockSample>();

		final IIterator_<? extends IRepositoryPropertyType> ptIter = attributeSet.getAttributeSetType().getPropertyTypes().iterator();
		while (ptIter.hasNext()) {
			final IRepositoryPropertyType propertyType = ptIter.next();
			final RepositoryPropertyTypeIDType idType = propertyType.getIDType();
			if (idTypeChecker.mustBeLocked(idType)) {
				locks.add(RepositoryIDLockSample.createLock(attributeSet.getProperty(propertyType)));
			}
		}
		return locks;
	}

	/**
	 * Takes a move-exclusive lock on the object, then a move-shared lock on each ancestor up to an
	 * object with no parent attribute set. For C inside B inside root A, the result is
	 * move-exclusive C, move-shared B, move-shared A; a root object yields only its own lock.
	 */
	public static AbstractRepositoryLockSample[] lockAuthorizationChange(IRepositoryObject object) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(object);

		final List<AbstractRepositoryLockSample> locks = new ArrayList<AbstractRepositoryLockSample>();

		locks.add(RepositoryObjectLockSample.createMoveExclusiveLock(object));

		IRepositoryObject parent = object;
		do {
			assert parent != null;

			final IRepositoryAttributeSet parentAttributeSet = parent.getParentAttributeSet();
			if (parentAttributeSet != null) {
				parent = parentAttributeSet.getObject();
				assert parent != null;
				locks.add(RepositoryObjectLockSample.createMoveSharedLock(parent));
			} else {
				parent = null;
			}
		} while (parent != null);

		return toLockSampleArray(locks);
	}

	/**
	 * Puts the relation lock first, then one lockParent result per contribution type, so
	 * conflicting contribution sets are locked directly and the others through a shared lock on
	 * their object. It relies on the relation having a contribution for each contribution type.
	 */
	public static AbstractRepositoryLockSample[] lockCrossLinkRelation(ICrossLinkRepositoryRelation relation) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(relation);

		final List<AbstractRepositoryLockSample> locks = new ArrayList<AbstractRepositoryLockSample>();

		locks.add(CrossLinkRepositoryRelationLockSample.createLock(relation));

		final IIterator_<? extends ICrossLinkRepositoryRelationContributionType> rcTypesIter = relation.getRelationType().getAllRelationContributionTypes().iterator();
		while (rcTypesIter.hasNext()) {
			final ICrossLinkRepositoryRelationContributionType rcType = rcTypesIter.next();
			final ICrossLinkRepositoryRelationContribution relationContribution = relation.getRelationContribution(rcType);
			locks.add(lockParent(relationContribution.getAttributeSet()));
		}

		return toLockSampleArray(locks);
	}

	/**
	 * Returns three locks in this order: the relation, the parent of the attribute set holding the
	 * occurrence property, and a shared lock on the occurring object.
	 */
	public static AbstractRepositoryLockSample[] lockOccurrenceRelation(IOccurrenceRepositoryRelation relation) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(relation);

		final List<AbstractRepositoryLockSample> locks = new ArrayList<AbstractRepositoryLockSample>();

		locks.add(OccurrenceRepositoryRelationLockSample.createLock(relation));

		final IRepositoryAttributeSet occurrenceContainingPropertyAS = relation.getOccurrenceContainingProperty().getAttributeSet();
		locks.add(lockParent(occurrenceContainingPropertyAS));

		locks.add(RepositoryObjectLockSample.createSharedLock(relation.getOccuringObject()));

		return toLockSampleArray(locks);
	}

	/**
	 * Locks a move between two parent attribute sets: a set lock on either parent set whose type
	 * is conflicting, a move-exclusive lock on the object, then locks along both ancestor paths
	 * below the point where the paths diverge.
	 */
	public static AbstractRepositoryLockSample[] lockMovePath(IRepositoryObject objectToMove, IRepositoryAttributeSet oldParentAS, IRepositoryAttributeSet newParentAS) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(objectToMove);
		Assert.checkArgumentBeeingNotNull(oldParentAS);
		Assert.checkArgumentBeeingNotNull(newParentAS);

		final List<AbstractRepositoryLockSample> locks = new ArrayList<AbstractRepositoryLockSample>();

		if (oldParentAS.getAttributeSetType().getConflictType() == RepositoryAttributeSetTypeConflictType.IS_CONFLICTING) {
			locks.add(RepositoryAttributeSetLockSample.createLock(oldParentAS));
		}
		if (newParentAS.getAttributeSetType().getConflictType() == RepositoryAttributeSetTypeConflictType.IS_CONFLICTING) {
			locks.add(RepositoryAttributeSetLockSample.createLock(newParentAS));
		}
		locks.add(RepositoryObjectLockSample.createMoveExclusiveLock(objectToMove));

		// Both lists run from the parent object at index 0 up to the root at the last index, so
		// the walk starts at the last index of each.
		final List<IRepositoryObject> oldAncestors = getAncestorsAndSelf(oldParentAS.getObject());
		assert oldAncestors.size() > 0;
		final List<IRepositoryObject> newAncestors = getAncestorsAndSelf(newParentAS.getObject());
		assert newAncestors.size() > 0;

		IRepositoryObjectTypeID oldTypeID = null;
		IRepositoryPropertySetSample oldID = null;
		IRepositoryObjectTypeID newTypeID = null;
		IRepositoryPropertySetSample newID = null;
		int oldIndex = oldAncestors.size() - 1;
		int newIndex = newAncestors.size() - 1;
		// walk both ancestor paths from the root down until they diverge
		do {
			// Checked before each pass, so that the differing pair may be the last of either path;
			// running out while still equal means the parents do not differ.
			Assert.checkState(oldIndex >= 0 || newIndex >= 0, "No differing parent.");
			// Once a path is used up, its index stays at -1 and its last type ID and ID sample are
			// kept, so the deepest ancestor of the shorter path is compared with the next ancestor
			// of the longer one.
			if (oldIndex >= 0) {
				final IRepositoryObject oldAncestor = oldAncestors.get(oldIndex);
				final IRepositoryObjectType oldType = oldAncestor.getObjectType();
				oldTypeID = oldType.getRepositoryObjectTypeID();
				// Ancestors are compared by object type ID plus a sample of their ID attribute
				// set, not by object reference.
				oldID = oldAncestor.getAttributeSet(oldType.getIDAttributeSetType()).sample();
				oldIndex--;
			}
			if (newIndex >= 0) {
				final IRepositoryObject newAncestor = newAncestors.get(newIndex);
				final IRepositoryObjectType newType = newAncestor.getObjectType();
				newTypeID = newType.getRepositoryObjectTypeID();
				newID = newAncestor.getAttributeSet(newType.getIDAttributeSetType()).sample();
				newIndex--;
			}
			assert oldTypeID != null && newTypeID != null && oldID != null && newID != null;
		} while (IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(oldTypeID, newTypeID) && RepositorySamples.isEqual(oldID, newID));

		// After the loop, oldIndex + 1 and newIndex + 1 point at the first ancestors that
		// differed. Example: old path [P1, R] and new path [P2, R]; R matches R, leaving both
		// indexes at 0, then P1 differs from P2, leaving both at -1, so index 0 (P1) is the first
		// differing old ancestor.
		Assert.checkState(oldIndex + 1 >= 0 && oldIndex + 1 < oldAncestors.size(), "No common parent.");
		assert newIndex + 1 >= 0 && newIndex + 1 < newAncestors.size();

		// Adds move-shared locks on old-path ancestors below the first differing one, starting
		// nearest the old parent; in the example above oldIndex is -1, so none are added.
		for (int i = 0; i <= oldIndex; i++) {
			locks.add(RepositoryObjectLockSample.createMoveSharedLock(oldAncestors.get(i)));
		}
		// Shared lock on the first differing old ancestor, which is P1 in the example.
		locks.add(RepositoryObjectLockSample.createSharedLock(oldAncestors.get(oldIndex + 1)));
		// Adds move-shared locks on new-path ancestors below the first differing one, from that
		// point down to the new parent object.
		for (int i = newIndex; i >= 0; i--) {
			locks.add(RepositoryObjectLockSample.createMoveSharedLock(newAncestors.get(i)));
		}

		return toLockSampleArray(locks);
	}

	/**
	 * Returns the object followed by each ancestor up to the root; the list is never empty because
	 * the object itself is added first.
	 */
	private static List<IRepositoryObject> getAncestorsAndSelf(IRepositoryObject object) throws EXNotReproducibleSnapshot {
		assert object != null;

		final List<IRepositoryObject> ancestors = new ArrayList<IRepositoryObject>();
		ancestors.add(object);

		IRepositoryObject parent = object;
		IRepositoryAttributeSet parentAS;
		do {
			parentAS = parent.getParentAttributeSet();
			if (parentAS != null) {
				parent = parentAS.getObject();
				ancestors.add(parent);
			}
		} while (parentAS != null);
		return ancestors;
	}

	/**
	 * Copies into an array of exactly the list's size, keeping the order in which the locks were
	 * added.
	 */
	private static AbstractRepositoryLockSample[] toLockSampleArray(List<AbstractRepositoryLockSample> locks) {
		assert locks != null;
		return locks.toArray(new AbstractRepositoryLockSample[locks.size()]);
	}
}
