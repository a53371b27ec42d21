/*
 * Mirrors the attribute set case-switch structure for the property type IDs of the base object
 * type, but with no entries: NonInherited's list is empty and its handler interface has no case
 * methods. All copies NonInherited's list, reuses its handler interface and forwards doSwitch to
 * NonInherited.doSwitch. Because both lists are empty, both forEach methods return without calling
 * doSwitch.
 */
package com.velrevia.repository.lib.high.declaration.type.object;

import com.velrevia.lib.java.EXCaseDefault;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

public class BaseRepositoryObjectTypePropertyTypes {
	
	
	
	public static class All {

		public final static ICollection_<IRepositoryPropertyTypeID> ALL_PROPERTY_TYPE_IDS;

		static {
			final ICollectionRW_<IRepositoryPropertyTypeID> all = new ArrayList_();
			// Reading NonInherited's field runs its static initializer first, so the copied list
			// is complete. That list is empty.
			all.addAll(NonInherited.NON_INHERITED_PROPERTY_TYPE_IDS);
			ALL_PROPERTY_TYPE_IDS = all;
		}

		public interface ICaseHandlerAll extends
				NonInherited.ICaseHandlerNonInherited {
			// no additional methods
			
		}

		public static void doSwitch(
				final IRepositoryPropertyTypeID selector,
				final ICaseHandlerAll caseHandler) throws EXCaseDefault, Exception {
			assert selector != null;
			assert caseHandler != null;
			
			NonInherited.doSwitch(selector, caseHandler);
		}
		
		public static void forEach(final ICaseHandlerAll caseHandler) throws Exception {

			final IIterator_<IRepositoryPropertyTypeID> i = NonInherited.NON_INHERITED_PROPERTY_TYPE_IDS.iterator();
			while (i.hasNext()) {
				final IRepositoryPropertyTypeID selector = i.next();
				try {
					All.doSwitch(selector, caseHandler);
				} catch (final EXCaseDefault e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
	
	

	public static class NonInherited {

		public final static ICollection_<IRepositoryPropertyTypeID> NON_INHERITED_PROPERTY_TYPE_IDS;

		static {
			// Nothing is added, so this list stays empty, and so does ALL_PROPERTY_TYPE_IDS.
			final ICollectionRW_<IRepositoryPropertyTypeID> news = new ArrayList_();
			NON_INHERITED_PROPERTY_TYPE_IDS = news;
		}
			
		/**
		 * With no case methods, any implementation can be empty, as the anonymous class in
		 * BaseRepositoryObjectTypeDeclaration is.
		 */
		public interface ICaseHandlerNonInherited {
			
		}

		public static void doSwitch(
				final IRepositoryPropertyTypeID selector,
				final ICaseHandlerNonInherited caseHandler) throws EXCaseDefault, Exception {
			assert selector != null;
			assert caseHandler != null;
			
			// No selector can match, so every call that passes the assertions throws
			// EXCaseDefault.
			throw new EXCaseDefault();
		}
		
		public static void forEach(final ICaseHandlerNonInherited caseHandler) throws Exception {

			final IIterator_<IRepositoryPropertyTypeID> i = NON_INHERITED_PROPERTY_TYPE_IDS.iterator();
			while (i.hasNext()) {
				final IRepositoryPropertyTypeID selector = i.next();
				try {
					NonInherited.doSwitch(selector, caseHandler);
				} catch (final EXCaseDefault e) {
					// The list is empty, so this catch never runs.
					throw new RuntimeException(e);
				}
			}
		}
		
	}



}
