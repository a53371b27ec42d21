/*
 * Lists the attribute set type IDs of a base snapshot type and dispatches on them through case
 * handlers. NonInherited reuses the base object type's ID_ID instance and lists it alone. Its
 * doSwitch calls caseBaseRepositorySnapshotID when the selector equals ID_ID under
 * IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER, and throws EXCaseDefault otherwise. All copies that list,
 * adds no cases and forwards doSwitch to NonInherited, while its forEach iterates
 * ALL_ATTRIBUTE_SET_TYPE_IDS. Both forEach methods wrap EXCaseDefault in RuntimeException.
 */
package com.velrevia.repository.lib.high.declaration.type.object;

import com.velrevia.lib.java.EXCaseDefault;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.lib.high.declaration.type.attributeset.RepositoryAttributeSetTypeID;

public final class BaseRepositorySnapshotTypeAttributeSetTypes {

	
	
	public static class All {

		public final static ICollection_<IRepositoryAttributeSetTypeID> ALL_ATTRIBUTE_SET_TYPE_IDS;

		static {
			final ICollectionRW_<IRepositoryAttributeSetTypeID> all = new ArrayList_();
			// Reading NonInherited's field runs its static initializer first, so ID_ID is already
			// in the list when it is copied.
			all.addAll(NonInherited.NON_INHERITED_ATTRIBUTE_SET_TYPE_IDS);
			ALL_ATTRIBUTE_SET_TYPE_IDS = all;
		}

		public interface ICaseHandlerAll extends
				NonInherited.ICaseHandlerNonInherited {	
			// no additional methods
		}
		
		public static void doSwitch(
				final IRepositoryAttributeSetTypeID selector,
				final ICaseHandlerAll caseHandler) throws EXCaseDefault, Exception {
			assert selector != null;
			assert caseHandler != null;
			
			NonInherited.doSwitch(selector, caseHandler);
		}
		
		public static void forEach(final ICaseHandlerAll caseHandler) throws Exception {

			// This iterates All's own copy, which holds the same single ID as NonInherited's list.
			final IIterator_<IRepositoryAttributeSetTypeID> i = ALL_ATTRIBUTE_SET_TYPE_IDS.iterator();
			while (i.hasNext()) {
				final IRepositoryAttributeSetTypeID selector = i.next();
				try {
					All.doSwitch(selector, caseHandler);
				} catch (final EXCaseDefault e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	public static class NonInherited {
		/**
		 * This is the same object as the base object type's ID_ID, and reading it initializes that
		 * class first.
		 */
		public static final RepositoryAttributeSetTypeID ID_ID = BaseRepositoryObjectTypeAttributeSetTypes.NonInherited.ID_ID;
		
		public final static ICollection_<IRepositoryAttributeSetTypeID> NON_INHERITED_ATTRIBUTE_SET_TYPE_IDS;
		
		static {
			final ICollectionRW_<IRepositoryAttributeSetTypeID> all = new ArrayList_();
			all.add(ID_ID);
			NON_INHERITED_ATTRIBUTE_SET_TYPE_IDS = all;
		}

		public interface ICaseHandlerNonInherited {
			
			public void caseBaseRepositorySnapshotID() throws Exception;
		}

		public static void doSwitch(
				final IRepositoryAttributeSetTypeID selector,
				final ICaseHandlerNonInherited caseHandler) throws EXCaseDefault, Exception {
			assert selector != null;
			assert caseHandler != null;
			
			// An ID that matches here also matches the object type switch, because both compare
			// against the same instance.
			if (IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER.isEqual(selector, ID_ID)) {
				caseHandler.caseBaseRepositorySnapshotID();
				return;
			}
			
			throw new EXCaseDefault();
		}
		
		public static void forEach(final ICaseHandlerNonInherited caseHandler) throws Exception {

			final IIterator_<IRepositoryAttributeSetTypeID> i = NON_INHERITED_ATTRIBUTE_SET_TYPE_IDS.iterator();
			while (i.hasNext()) {
				final IRepositoryAttributeSetTypeID selector = i.next();
				try {
					doSwitch(selector, caseHandler);
				} catch (final EXCaseDefault e) {
					// EXCaseDefault means a listed ID has no case. It is rethrown unchecked, while
					// exceptions from the case method propagate unchanged.
					throw new RuntimeException(e);
				}
			}
		}
	}

}
