/*
 * Catalogs the attribute set type IDs of the workspace object type and dispatches an ID to the
 * matching method of a case handler. NonInherited holds a single ID, ID_ID, which reuses the
 * object type's ID constant rather than defining a new one. doSwitch compares the selector to
 * ID_ID using the shared equality hasher. On a match it calls caseBaseRepositoryWorkspaceID;
 * otherwise it throws EXCaseDefault. All copies NonInherited's list and hands dispatch on to it.
 * Each forEach calls doSwitch once for every listed ID.
 */
package com.velrevia.repository.lib.high.declaration.type.object;

import com.velrevia.lib.java.EXCaseDefault;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.lib.high.declaration.type.attributeset.RepositoryAttributeSetTypeID;

public final class BaseRepositoryWorkspaceTypeAttributeSetTypes {
	
	public static class All {
		public static final ICollection_<IRepositoryAttributeSetTypeID> ALL_ATTRIBUTE_SET_TYPE_IDS;
		
		static {
			final ICollectionRW_<IRepositoryAttributeSetTypeID> all = new ArrayList_<IRepositoryAttributeSetTypeID>(); // ICollectionRW

			// Reading this field runs NonInherited's static block first, so the list already holds
			// ID_ID when it is copied. All therefore has exactly one entry.
			all.addAll(NonInherited.NON_INHERITED_ATTRIBUTE_SET_TYPE_IDS);

			ALL_ATTRIBUTE_SET_TYPE_IDS = all;
		}
		
		public static void doSwitch(final IRepositoryAttributeSetTypeID selector, final ICaseHandlerAll caseHandler) throws EXCaseDefault, Exception {
			assert selector != null;
			assert caseHandler != null;
			//no other inherited attribute sets available for BaseRepositoryWorkspace

			NonInherited.doSwitch(selector, caseHandler);
		}

		public static interface ICaseHandlerAll extends NonInherited.ICaseHandlerNonInherited {
			//no other inherited attribute sets available for BaseRepositoryWorkspace
		}

		public static void forEach(final ICaseHandlerAll caseHandler) throws Exception {

			for (final IIterator_<IRepositoryAttributeSetTypeID> i = ALL_ATTRIBUTE_SET_TYPE_IDS.iterator(); i.hasNext();) {
				final IRepositoryAttributeSetTypeID selector = i.next();
				try {
					doSwitch(selector, caseHandler);
				} catch (final EXCaseDefault e) {
					throw new RuntimeException(e);
				}
			}
		}
	}	
	
	public static class NonInherited {
		public static final RepositoryAttributeSetTypeID ID_ID = BaseRepositoryObjectTypeAttributeSetTypes.NonInherited.ID_ID;
		
		public static final ICollection_<IRepositoryAttributeSetTypeID> NON_INHERITED_ATTRIBUTE_SET_TYPE_IDS;
		
		static {
			final ICollectionRW_<IRepositoryAttributeSetTypeID> all = new ArrayList_<IRepositoryAttributeSetTypeID>(); // ICollectionRW

			all.add(ID_ID);
			
			NON_INHERITED_ATTRIBUTE_SET_TYPE_IDS = all;
		}

		public static void doSwitch(final IRepositoryAttributeSetTypeID selector, final ICaseHandlerNonInherited caseHandler) throws EXCaseDefault, Exception {
			assert selector != null;
			assert caseHandler != null;
			// Equality is decided by the hasher, not by reference identity. An equal ID built
			// elsewhere still selects this case.
			if (IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER.isEqual(selector, ID_ID)){ 
				// Returning right after the case means the default throw below is reached only
				// when no case matched.
				caseHandler.caseBaseRepositoryWorkspaceID();
				return;
			}
			
			throw new EXCaseDefault();
		}

		public static interface ICaseHandlerNonInherited {
			void caseBaseRepositoryWorkspaceID() throws Exception;

		}

		public static void forEach(final ICaseHandlerNonInherited caseHandler) throws Exception {

			for (final IIterator_<IRepositoryAttributeSetTypeID> i = NON_INHERITED_ATTRIBUTE_SET_TYPE_IDS.iterator(); i.hasNext();) {
				final IRepositoryAttributeSetTypeID selector = i.next();
				try {
					// Every listed ID is ID_ID, which doSwitch matches, so EXCaseDefault is not
					// expected here. A listed ID that lacks a case would become an unchecked
					// failure.
					doSwitch(selector, caseHandler);
				} catch (final EXCaseDefault e) {
					throw new RuntimeException(e);
				}
			}
		}
	}	
}
