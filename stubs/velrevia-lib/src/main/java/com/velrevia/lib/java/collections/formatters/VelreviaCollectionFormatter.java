/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections.formatters;

import com.velrevia.lib.java.collections.ICollection_;

/**
 * Texts of collections for messages.
 */
public final class VelreviaCollectionFormatter {

	private VelreviaCollectionFormatter() {
	}


	/**
	 * @return the elements in iteration order, as "[a, b]"; "null" for no collection
	 */
	public static String toString(final ICollection_<?> collection) {
		if (collection == null) {
			return "null";
		}
		final StringBuilder text = new StringBuilder("[");
		boolean first = true;
		for (final Object element : collection) {
			if (!first) {
				text.append(", ");
			}
			first = false;
			// A collection holding itself would otherwise recurse without end
			text.append(element == collection ? "(this collection)" : String.valueOf(element));
		}
		return text.append(']').toString();
	}
}
