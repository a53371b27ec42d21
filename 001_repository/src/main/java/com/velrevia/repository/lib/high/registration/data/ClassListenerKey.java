package com.velrevia.repository.lib.high.registration.data;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.listener.ListenerKey;

/**
 * Key of a data type cached once per type manager. Every lookup builds a new key, so keys compare
 * by their class.
 */
public class ClassListenerKey extends ListenerKey {

	private final Class<?> type;


	public ClassListenerKey(final Class<?> type) {
		Assert.checkArgumentBeeingNotNull(type);
		this.type = type;
	}


	@Override
	public boolean equals(final Object object) {
		return object instanceof ClassListenerKey && ((ClassListenerKey) object).type == this.type;
	}


	@Override
	public int hashCode() {
		return this.type.hashCode();
	}
}
