/*
 * Collects interpretation messages per thread: doWhileCollectingInterpretationMessages installs a
 * fresh MessageSet in a ThreadLocal, runs the runnable and returns what was logged, and
 * logInterpretationMessage adds to that set, dropping the message when none is installed.
 */
package com.velrevia.repository.interFace.importexport.imporT;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.exceptions.MessageSet;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

public class InterpretationMessageCollector {

	@SuppressWarnings("null")
	public static IMessageSet doWhileCollectingInterpretationMessages(
			Runnable runnable) {
		// Nested calls on one thread fail this check.
		Assert.checkState(interpretationMessages.get() == null);
		try {
			interpretationMessages.set(new MessageSet());
			runnable.run();
			return interpretationMessages.get();
		} finally {
			// Cleared even if the runnable throws.
			interpretationMessages.set(null);
		}
	}

	public static void logInterpretationMessage(RepositoryAccessException interpretationMessage) {
		MessageSet messages = interpretationMessages.get();
		if(messages != null) {
			messages.add(interpretationMessage);
		}
	}
	
	private static final ThreadLocal<MessageSet> interpretationMessages = new ThreadLocal<MessageSet>();
	
	private InterpretationMessageCollector() {
		/* intentionally empty constructor */
	}

}
