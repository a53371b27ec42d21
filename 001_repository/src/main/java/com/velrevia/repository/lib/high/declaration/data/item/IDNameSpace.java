/*
 * Namespace identifier, built either from a key-path string or from a parent namespace's path plus
 * one segment.
 */
package com.velrevia.repository.lib.high.declaration.data.item;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;

public class IDNameSpace extends ItemTypeID	{

	public IDNameSpace(final String idNameSpace) {
		super(idNameSpace);
	}

	public IDNameSpace(final IDNameSpace vendorID, KeySegment productID) {
		super(vendorID);
		this.addKey(productID);
	}



}
