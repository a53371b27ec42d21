/*
 * Sub-item ID, such as an attribute, under an inheritance item ID: its full path is the item's
 * canonical path, then an infix, then the sub-item key. It also caches a shorter path made of the
 * item's inheritance path, the infix and the key, which leaves out the namespace.
 */
package com.velrevia.repository.lib.high.declaration.type;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.repository.interFace.declaration.data.key.KeyPath;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;

public abstract class RepositoryInheritanceDeclarationSubItemID extends RepositoryDeclarationItemID {

	private final RepositoryInheritanceDeclarationItemID itemTypeID;
	private final KeySegment subItemKey;
	private final KeyPath subItemIDKeyPathCache;

	protected RepositoryInheritanceDeclarationSubItemID(RepositoryInheritanceDeclarationItemID itemTypeID, KeySegment infix, KeySegment subItemKey ) {
		// toIDNameSpace reads the item ID's canonical string, which marks that item ID as read so
		// it can no longer gain keys.
		super(itemTypeID.toIDNameSpace());
		Assert.checkArgumentBeeingNotNull(itemTypeID);
		Assert.checkArgumentBeeingNotNull(infix);
		Assert.checkArgumentBeeingNotNull(subItemKey);

		this.addKey(infix);
		this.addKey(subItemKey);
		this.itemTypeID = itemTypeID;
		this.subItemKey = subItemKey;
		this.subItemIDKeyPathCache = createAttributeTypeKeyPath(infix);
	}


	public KeyPath getSubItemKeyPath()  {
		return this.subItemIDKeyPathCache;
	}

	protected RepositoryInheritanceDeclarationItemID getItemTypeID(){
		return this.itemTypeID;
	}

	/**
	 * Package-private, so only this package can read the raw key.
	 */
	final KeySegment getSubItemKey() {
		return this.subItemKey;
	}

	private KeyPath createAttributeTypeKeyPath(KeySegment infix) {
		final IListRW_<KeySegment> path = new ArrayList_<>(this.itemTypeID.getInheritanceKeyPath().getKeySegmentList());
		path.add(infix);
		path.add(this.subItemKey);
		return new KeyPath(path);
	}



}
