/*
 * Read-only view of a collection of repository access exceptions: their sorted set, an index from
 * level to category to messages, the highest level, and the level or category all of them share.
 * EMPTY_MESSAGE_SET is one shared MessageSet instance.
 */
package com.velrevia.repository.interFace.exceptions;

import com.velrevia.lib.java.collections.ISortedSet_;
import com.velrevia.lib.java.maps.ISortedMap_;

public interface IMessageSet {
	public static final IMessageSet EMPTY_MESSAGE_SET = new MessageSet();
	
	public boolean isEmpty();
	
	public int getSizeHint();
	
	public ExceptionLevel getHighestLevel();
	
	public ExceptionLevel getUniqueLevel();
	
	public ExceptionCategory getUniqueCategory();
	
	public ISortedSet_<RepositoryAccessException> getMessages();
	
	public ISortedMap_<ExceptionLevel, ? extends ISortedMap_<ExceptionCategory, ? extends ISortedSet_<RepositoryAccessException>>> getCategorized();
}
