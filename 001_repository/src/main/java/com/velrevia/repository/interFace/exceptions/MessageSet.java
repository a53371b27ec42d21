/*
 * Collects repository access exceptions and indexes them lazily: add and addAll only append to an
 * unsorted buffer, and every read accessor first calls dispatch. Dispatch moves the buffer into a
 * sorted set of all messages and a level to category to messages map, updating the highest level
 * and the unique level and category as it goes. isEmpty and getSizeHint read the buffer and the
 * set without dispatching. clear resets every field, including the flags that keep the unique
 * values null once a second level or category has been seen.
 */
package com.velrevia.repository.interFace.exceptions;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ISortedSetRW_;
import com.velrevia.lib.java.collections.ISortedSet_;
import com.velrevia.lib.java.collections.SortedSet_;
import com.velrevia.lib.java.maps.ISortedMapRW_;
import com.velrevia.lib.java.maps.ISortedMap_;
import com.velrevia.lib.java.maps.SortedMap_;

public class MessageSet implements IMessageSet {
	/**
	 * Messages not yet sorted or indexed; dispatch empties it.
	 */
	private final ICollectionRW_<RepositoryAccessException> undispatchedMessages = new ArrayList_<RepositoryAccessException>();

	/**
	 * Stays null while nothing has been dispatched.
	 */
	private ExceptionLevel highestLevel = null;
	
	/**
	 * Once false it stays false until clear, so a null uniqueLevel means either no messages or
	 * more than one level; callers tell these apart with isEmpty.
	 */
	private boolean uniqueLevelPossible = true;
	private ExceptionLevel uniqueLevel = null;
	
	private boolean uniqueCategoryPossible = true;
	private ExceptionCategory uniqueCategory = null;

	private final ISortedSetRW_<RepositoryAccessException> allMessages 
		= new SortedSet_<RepositoryAccessException>(RepositoryAccessException.COMPARATOR);
	private final ISortedMapRW_<ExceptionLevel, ISortedMapRW_<ExceptionCategory, ISortedSetRW_<RepositoryAccessException>>> level2category2messages
		= new SortedMap_<ExceptionLevel, ISortedMapRW_<ExceptionCategory, ISortedSetRW_<RepositoryAccessException>>>(IRepositoryAccessException.NATURAL_EXCEPTION_LEVEL_COMPARATOR); 

	public void add(RepositoryAccessException messageToAdd) {
		undispatchedMessages.add(messageToAdd);
	}
	
	public void addAll(IMessageSet messagesToAdd) {
		if (messagesToAdd instanceof MessageSet) {
			final MessageSet messagesTpAddTyped = (MessageSet) messagesToAdd;
			this.undispatchedMessages.addAll(messagesTpAddTyped.undispatchedMessages);
			// Both the other set's buffer and its dispatched messages are copied into this buffer
			// without dispatching the other set; they are sorted here on the next read.
			this.undispatchedMessages.addAll(messagesTpAddTyped.allMessages);
		} else {
			this.undispatchedMessages.addAll(messagesToAdd.getMessages());
		}
	}

	public void clear() {
		this.undispatchedMessages.clear();
		this.highestLevel = null;
		this.uniqueLevelPossible = true;
		this.uniqueLevel = null;
		this.uniqueCategoryPossible = true;
		this.uniqueCategory = null;
		this.allMessages.clear();
		this.level2category2messages.clear();
	}

	@Override
	public boolean isEmpty() {
		if (undispatchedMessages.isEmpty() && allMessages.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getSizeHint() {
		// Counts buffered messages that have not yet been merged into the sorted set, so a message
		// added twice is counted twice until dispatch runs.
		return this.undispatchedMessages.size() + this.allMessages.size();
	}

	@Override
	public ISortedSet_<RepositoryAccessException> getMessages() {
		dispatch();

		// Returns the live internal set, which later dispatches keep changing.
		return this.allMessages;
	}

	@Override
	public ISortedMap_<ExceptionLevel, ? extends ISortedMap_<ExceptionCategory, ? extends ISortedSet_<RepositoryAccessException>>> getCategorized() {
		dispatch();

		// Also the live map; inner maps and sets are created during dispatch.
		return this.level2category2messages;
	}

	private void dispatch() {
		for (RepositoryAccessException messageToDispatch : undispatchedMessages) {
			this.allMessages.add(messageToDispatch);
			
			ExceptionLevel level = messageToDispatch.getExceptionLevel();
			// lower ordinal means higher level
			if (highestLevel == null || level.compareTo(highestLevel) < 0) {
				highestLevel = level;
			}
			
			// For example, levels WARNING and WARNING leave uniqueLevel at WARNING; WARNING then
			// INFORMATION sets it to null for good.
			if (uniqueLevelPossible) {
				if (uniqueLevel == null) {
					uniqueLevel = level;
				} else if (uniqueLevel != level) {
					uniqueLevel = null;
					uniqueLevelPossible = false;
				}
			}
			
			// A level gets its category map only when its first message arrives, so getCategorized
			// holds no empty entries.
			ISortedMapRW_<ExceptionCategory, ISortedSetRW_<RepositoryAccessException>> levelRelatedMessages = this.level2category2messages.getByKey(level);
			if (levelRelatedMessages == null) {
				levelRelatedMessages = new SortedMap_<ExceptionCategory, ISortedSetRW_<RepositoryAccessException>>(IRepositoryAccessException.NATURAL_EXCEPTION_CATEGORY_COMPARATOR);
				this.level2category2messages.put(level, levelRelatedMessages);
			}
			
			ExceptionCategory category = messageToDispatch.getExceptionCategory();
			
			if (uniqueCategoryPossible) {
				if (uniqueCategory == null) {
					uniqueCategory = category;
				} else if (uniqueCategory != category) {
					uniqueCategory = null;
					uniqueCategoryPossible = false;
				}
			}
			
			ISortedSetRW_<RepositoryAccessException> categoryRelatedMessages = levelRelatedMessages.getByKey(category);
			if (categoryRelatedMessages == null) {
				categoryRelatedMessages = new SortedSet_<RepositoryAccessException>(RepositoryAccessException.COMPARATOR);
				levelRelatedMessages.put(category, categoryRelatedMessages);
			}
			
			categoryRelatedMessages.add(messageToDispatch);
			
		}
		// Cleared only after the loop so the buffer is not changed while it is being iterated;
		// without it the same messages would be dispatched again on every read.
		undispatchedMessages.clear();
	}

	@Override
	public ExceptionLevel getHighestLevel() {
		dispatch();
		return this.highestLevel;
	}

	@Override
	public ExceptionCategory getUniqueCategory() {
		dispatch();
		return this.uniqueCategory;
	}

	@Override
	public ExceptionLevel getUniqueLevel() {
		dispatch();
		return this.uniqueLevel;
	}
	
	
	
}
