/*
 * Holds string keys that name action details: parent, sample, object and attribute set type. Each
 * OLD_ key is the counterpart of the key with the same name minus the prefix, for example
 * OLD_PARENT_ID and PARENT_ID.
 */
package com.velrevia.repository.interFace.transactions;

public class RepositoryActionConstants {
	private RepositoryActionConstants() {
		// utility class should not have public constructor
	}

	public static final String PARENT_TYPE = "parent type";
	public static final String PARENT_ID = "parent id";
	public static final String OLD_PARENT_TYPE = "old parent type";
	public static final String OLD_PARENT_ID = "old parent id";
	public static final String SAMPLE = "sample";
	public static final String OLD_SAMPLE = "old sample";
	public static final String OBJECT_TYPE = "object type";
	public static final String OBJECT_ID = "object id";
	public static final String ATTRIBUTE_SET_TYPE = "attribute set type";
}
