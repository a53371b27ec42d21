/*
 * Catalogs the property type IDs of the snapshot object type and dispatches an ID to a case
 * handler. NonInherited holds an empty list, and its doSwitch throws EXCaseDefault for every
 * selector because no case exists. All copies NonInherited's list and hands dispatch on to it.
 * forEach walks a list, calls doSwitch for each ID and rethrows EXCaseDefault as an unchecked
 * exception. With both lists empty, forEach makes no calls.
 */
package com.velrevia.repository.lib.high.declaration.type.object;

import com.velrevia.lib.java.EXCaseDefault;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

public class BaseRepositorySnapshotTypePropertyTypes {
	public static class All {
		
		public static final ICollection_<IRepositoryPropertyTypeID> ALL_PROPERTY_TYPE_IDS;
		
		static {
			final ICollectionRW_<IRepositoryPropertyTypeID> all = new ArrayList_<IRepositoryPropertyTypeID>(); // ICollectionRW

			// Reading NonInherited's field first runs NonInherited's static block. The list is
			// therefore already filled (here, empty) when its elements are added.
			all.addAll(NonInherited.NON_INHERITED_PROPERTY_TYPE_IDS);

			ALL_PROPERTY_TYPE_IDS = all;
		}
		
		public static void doSwitch(final IRepositoryPropertyTypeID selector, final ICaseHandlerAll caseHandler) throws EXCaseDefault, Exception {
			// These asserts run only when the JVM enables assertions. Otherwise null arguments
			// pass straight through to NonInherited.doSwitch.
			assert selector != null;
			assert caseHandler != null;
			//no properties defined for BaseRepositorySnapshot

			NonInherited.doSwitch(selector, caseHandler);
		}
		
		public static interface ICaseHandlerAll extends NonInherited.ICaseHandlerNonInherited {

		}
		
		public static void forEach(final ICaseHandlerAll caseHandler) throws Exception {
			for (final IIterator_<IRepositoryPropertyTypeID> i = ALL_PROPERTY_TYPE_IDS.iterator(); i.hasNext();) {
				final IRepositoryPropertyTypeID selector = i.next();
				try {
					doSwitch(selector, caseHandler);
				} catch (final EXCaseDefault e) {
					// A listed ID with no matching case means the catalog is inconsistent. It is
					// turned into an unchecked exception instead of being passed on.
					throw new RuntimeException(e);
				}
			}
		}

	}
	
	public static class NonInherited {
		
		public static final ICollection_<IRepositoryPropertyTypeID> NON_INHERITED_PROPERTY_TYPE_IDS;
		
		static {
			final ICollectionRW_<IRepositoryPropertyTypeID> news = new ArrayList_<IRepositoryPropertyTypeID>(); // ICollectionRW

			//BaseRepositorySnapshot has no non-inherited properties.
			
			NON_INHERITED_PROPERTY_TYPE_IDS = news;
		}
		

		
		/**
		 * Apart from the asserts, both arguments are ignored, and any selector ends in
		 * EXCaseDefault.
		 */
		public static void doSwitch(final IRepositoryPropertyTypeID selector, final ICaseHandlerNonInherited caseHandler) throws EXCaseDefault, Exception {

			assert selector != null;
			assert caseHandler != null;
			//no properties defined for BaseRepositorySnapshot

			throw new EXCaseDefault();
		}
		
		public static interface ICaseHandlerNonInherited {
		}
		
		
		
		public static void forEach(final ICaseHandlerNonInherited caseHandler) throws Exception {

			for (final IIterator_<IRepositoryPropertyTypeID> i = NON_INHERITED_PROPERTY_TYPE_IDS.iterator(); i.hasNext();) {
				final IRepositoryPropertyTypeID selector = i.next();
				try {
					doSwitch(selector, caseHandler);
				} catch (final EXCaseDefault e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	
}
