/*
 * Declaration item ID that forms a single-inheritance chain. A root takes the namespace path plus
 * a postfix and has an empty inheritance path. A derived ID takes its namespace path, then an
 * infix, then the item type keys of every ancestor below the root, ordered from the root down to
 * itself. That inheritance path is computed once in the constructor and cached.
 */
package com.velrevia.repository.lib.high.declaration.type;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.repository.interFace.declaration.data.key.KeyPath;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;

public abstract class RepositoryInheritanceDeclarationItemID extends RepositoryDeclarationItemID {

	/**
	 * Null only for a root; links each derived ID to its parent in the chain.
	 */
	private final RepositoryInheritanceDeclarationItemID superTypeID;
	/**
	 * Null only for a root; the null is what stops the walk in createInheritanceKeyPath.
	 */
	private final KeySegment itemTypeKey;
	private final KeyPath itemTypeIDKeyPathCache;

	protected RepositoryInheritanceDeclarationItemID(final IDNameSpace idNameSpace, KeySegment postfix) {		// expected to be used only to derive root
		super(idNameSpace);
		Assert.checkArgumentBeeingNotNull(idNameSpace);
		Assert.checkArgumentBeeingNotNull(postfix);

		this.superTypeID = null;
		this.itemTypeKey = null;
		this.itemTypeIDKeyPathCache = new KeyPath();
		this.addKey(postfix);
	}



	protected RepositoryInheritanceDeclarationItemID(final IDNameSpace idNameSpace, KeySegment infix, RepositoryInheritanceDeclarationItemID superTypeID, KeySegment itemTypeKey) {
		super(idNameSpace);
		Assert.checkArgumentBeeingNotNull(idNameSpace);
		Assert.checkArgumentBeeingNotNull(infix);
		Assert.checkArgumentBeeingNotNull(superTypeID);
		Assert.checkArgumentBeeingNotNull(itemTypeKey);

		this.superTypeID = superTypeID;
		this.itemTypeKey = itemTypeKey;
		// Must run after superTypeID and itemTypeKey are assigned, since the walk starts at this
		// object; assigned earlier, it would find a null key and return an empty path.
		this.itemTypeIDKeyPathCache = this.createInheritanceKeyPath();
		this.addKey(infix);
		// Example: root R, child A with key a, grandchild B with key b, giving B the inheritance
		// path [a, b] and the ID namespace + infix + a + b.
		this.addKeys(this.getInheritanceKeyPath());
	}

	protected final RepositoryInheritanceDeclarationItemID getSuperTypeItemTypeID(){
		return this.superTypeID;
	}



	public final KeyPath getInheritanceKeyPath()  {
		return this.itemTypeIDKeyPathCache;
	}

	/**
	 * Walks up through superTypeID until it reaches the ID with a null itemTypeKey (the root),
	 * inserting each key at position 0 so the keys end up ordered from the root side down.
	 */
	private KeyPath createInheritanceKeyPath() {
		final IListRW_<KeySegment> path = new ArrayList_<>();

		RepositoryInheritanceDeclarationItemID currentTypeID = this;
		while(currentTypeID.itemTypeKey !=null ){
			 path.add(currentTypeID.itemTypeKey, 0);
			 currentTypeID = currentTypeID.superTypeID;
		}

		return new KeyPath(path);
	}
}
