/*
 * Identifier held as a KeyPath. Constructors start it from a key-path string or from a parent ID's
 * path, and subclasses extend it with addKey or addKeys, each of which replaces the field with a
 * new KeyPath made of the old path plus the keys. The first read through toCanonicalString or
 * hashCodeOfCanonicalString sets valueFirstRead, and after that any further addition fails
 * Assert.checkState, so every key must be added before the first read. The marking runs inside
 * assert statements, so it happens only when Java assertions are enabled.
 */
package com.velrevia.repository.lib.high.declaration.data.item;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.To;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.data.key.KeyPath;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.data.value.IValue;

public abstract class ItemTypeID implements IValue, IItemTypeID {

	private KeyPath itemTypeID;
	private boolean valueFirstRead = false;


	protected ItemTypeID(final String itemTypeIDKeyPath) {
		Assert.checkArgumentBeeingNotNull(itemTypeIDKeyPath);
		this.checkValueNotYetRead();
		this.itemTypeID = new KeyPath(itemTypeIDKeyPath);
	}


	protected ItemTypeID(final ItemTypeID parentID) {
		Assert.checkArgumentBeeingNotNull(parentID);
		this.checkValueNotYetRead();
		// Reads the parent's field directly, so the parent is not marked as read and can still be
		// extended.
		this.itemTypeID = parentID.itemTypeID;
	}



	protected final void addKey(final KeySegment key) {
		Assert.checkArgumentBeeingNotNull(key);
		this.checkValueNotYetRead();
		this.itemTypeID = new KeyPath(this.itemTypeID, key);
	}

	protected final void addKeys(final KeyPath keys) {
		Assert.checkArgumentBeeingNotNull(keys);
		this.checkValueNotYetRead();
		this.itemTypeID = new KeyPath(this.itemTypeID, keys);
	}


	@Override
	public final String toCanonicalString() {
		// markReadAccess always returns true, so this assert never fails; it is there for its side
		// effect.
		assert this.markReadAccess();
		return this.itemTypeID.toCanonicalString();
	}


	public final int hashCodeOfCanonicalString() {
		assert this.markReadAccess();
		return this.itemTypeID.hashCodeForCanonicalString();
	}


	public final IDNameSpace toIDNameSpace() {
		// Goes through toCanonicalString, so this ID is marked as read, and the new namespace is
		// built from the canonical string.
		return new IDNameSpace(this.toCanonicalString());
	}


	@Override
	public String toString() {
		return this.toCanonicalString()+" ("+To.string(this)+")";
	}


	private void checkValueNotYetRead() {
		Assert.checkState(this.valueFirstRead == false);
	}


	private boolean markReadAccess() {
		this.valueFirstRead = true;
		return true;
	}

}
