/*
 * Data type identifier whose key path is the namespace, the infix "data", optionally the object
 * type's inheritance key path, and then the data type key. For example, key "text" gives
 * data/text, and with an inheritance path a, b it gives data/a/b/text. Because the order of addKey
 * calls makes up the path, changing that order changes every ID.
 */
package com.velrevia.repository.lib.high.registration.data;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;
import com.velrevia.repository.lib.high.declaration.type.RepositoryDeclarationItemID;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;

public final class RepositoryDataTypeID extends RepositoryDeclarationItemID implements IRepositoryDataTypeID {

	private static final KeySegment INFIX = new KeySegment("data");

	public RepositoryDataTypeID(IDNameSpace idNameSpace, KeySegment dataTypeKey) {
		super(idNameSpace);
		Assert.checkArgumentBeeingNotNull(dataTypeKey);

		addKey(INFIX);
		addKey(dataTypeKey);
	}

	public RepositoryDataTypeID(IDNameSpace idNameSpace, RepositoryObjectTypeID objectTypeID, KeySegment dataTypeKey) {
		super(idNameSpace);
		Assert.checkArgumentBeeingNotNull(dataTypeKey);

		addKey(INFIX);
		addKeys(objectTypeID.getInheritanceKeyPath());
		addKey(dataTypeKey);
	}
}
