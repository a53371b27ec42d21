/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data.lib;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.collections.ISet_;

/**
 * Declares a set of flags out of a fixed collection of accepted ones. Instances from
 * createInstance take the ISet_ itself as their data, hence the identity hooks; subclasses in the
 * plug-ins override them to keep the flags in their own data objects.
 */
public class DTFlags implements IDataType {

	// The declaration itself: the plug-ins never read it back, as nothing encodes or decodes.
	private final Set<String> acceptedFlags;
	private final boolean withPortableLoading;

	/**
	 * @param withPortableLoading the caller's choice to accept data written under other
	 *            declarations
	 * @throws IllegalArgumentException if a flag is no valid key
	 */
	protected DTFlags(final ICollection_<String> acceptedFlags, final boolean withPortableLoading) {
		Assert.checkArgumentBeeingNotNull(acceptedFlags);
		final Set<String> flags = new LinkedHashSet<String>();
		for (final String flag : acceptedFlags) {
			// Flags are named by keys, like the roles of a structure; the enumeration types
			// check their values the same way before handing them over.
			Key.checkKeyStringToBeValid(flag);
			flags.add(flag);
		}
		this.acceptedFlags = Collections.unmodifiableSet(flags);
		this.withPortableLoading = withPortableLoading;
	}

	public static DTFlags createInstance(final IList_<String> acceptedFlags, final boolean withPortableLoading) {
		return new DTFlags(acceptedFlags, withPortableLoading);
	}

	@SuppressWarnings("unchecked")
	protected ISet_<String> convertDataToTypedData(final Object data) {
		return (ISet_<String>) data;
	}

	protected Object convertTypedDataToData(final ISet_<String> typedData) throws EXDataCreationFailed {
		return typedData;
	}

	/**
	 * The data that stands for "no flag set at all", as distinct from an empty set.
	 */
	protected Object convertNullToData() throws EXDataCreationFailed {
		return null;
	}
}
