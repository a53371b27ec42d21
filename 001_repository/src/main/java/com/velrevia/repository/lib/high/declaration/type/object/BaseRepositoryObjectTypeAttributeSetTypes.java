/*
 * Lists the attribute set type IDs of the base object type and dispatches on them through case
 * handlers, in visitor style. NonInherited holds a single entry, ID_ID, with key "id" under
 * OBJECT_TYPE_ID. Its doSwitch calls the matching case method, or throws EXCaseDefault for any
 * other ID. All copies that list, and its handler interface adds no cases, so All.doSwitch simply
 * forwards to NonInherited.doSwitch. Each forEach runs doSwitch for every listed ID and rethrows
 * EXCaseDefault wrapped in a RuntimeException.
 */
package com.velrevia.repository.lib.high.declaration.type.object;

import com.velrevia.lib.java.EXCaseDefault;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.lib.high.declaration.type.attributeset.RepositoryAttributeSetTypeID;

public final class BaseRepositoryObjectTypeAttributeSetTypes {

	
	
	public static class All {

		public final static ICollection_<IRepositoryAttributeSetTypeID> ALL_ATTRIBUTE_SET_TYPE_IDS;

		static {
			// Reading NonInherited's field runs NonInherited's static initializer first, so the
			// list is already filled when it is copied here.
			final ICollectionRW_<IRepositoryAttributeSetTypeID> all = new ArrayList_();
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

			// This loop reads NonInherited's list, which holds the same IDs as
			// ALL_ATTRIBUTE_SET_TYPE_IDS because All adds nothing of its own.
			final IIterator_<IRepositoryAttributeSetTypeID> i = NonInherited.NON_INHERITED_ATTRIBUTE_SET_TYPE_IDS.iterator();
			while (i.hasNext()) {
				final IRepositoryAttributeSetTypeID selector = i.next();
				try {
					All.doSwitch(selector, caseHandler);
				} catch (final EXCaseDefault e) {
					// EXCaseDefault here means a listed ID has no case in doSwitch. It is rethrown
					// unchecked, while exceptions thrown by the case method pass through
					// unchanged.
					throw new RuntimeException(e);
				}
			}
		}
	}

	public static class NonInherited {
		/**
		 * doSwitch compares selectors against this instance, and
		 * BaseRepositorySnapshotTypeAttributeSetTypes reuses the same object.
		 */
		public static final RepositoryAttributeSetTypeID ID_ID = new RepositoryAttributeSetTypeID(BaseRepositoryObjectTypeID.OBJECT_TYPE_ID, new KeySegment("id"));
		
		public final static ICollection_<IRepositoryAttributeSetTypeID> NON_INHERITED_ATTRIBUTE_SET_TYPE_IDS;
		
		static {
			final ICollectionRW_<IRepositoryAttributeSetTypeID> all = new ArrayList_();
			all.add(ID_ID);
			NON_INHERITED_ATTRIBUTE_SET_TYPE_IDS = all;
		}

		public interface ICaseHandlerNonInherited {
			
			public void caseBaseRepositoryObjectTypeID() throws Exception;
		}

		public static void doSwitch(
				final IRepositoryAttributeSetTypeID selector,
				final ICaseHandlerNonInherited caseHandler) throws EXCaseDefault, Exception {
			assert selector != null;
			assert caseHandler != null;
			
			// The comparison goes through IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER, so a selector
			// only has to be equal to ID_ID under that hasher, not the same object.
			if (IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER.isEqual(selector, ID_ID)) {
				caseHandler.caseBaseRepositoryObjectTypeID();
				return;
			}
			// Any selector other than ID_ID ends here, so callers of doSwitch must handle
			// EXCaseDefault.
			throw new EXCaseDefault();
		}
		
		public static void forEach(final ICaseHandlerNonInherited caseHandler) throws Exception {

			final IIterator_<IRepositoryAttributeSetTypeID> i = NON_INHERITED_ATTRIBUTE_SET_TYPE_IDS.iterator();
			while (i.hasNext()) {
				final IRepositoryAttributeSetTypeID selector = i.next();
				try {
					NonInherited.doSwitch(selector, caseHandler);
				} catch (final EXCaseDefault e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
