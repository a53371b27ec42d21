/*
 * Looks up cached repository-related data types. Each lookup builds the same listener key that the
 * types' constructors register under and asks the type manager's listener manager for it. If
 * nothing is registered, the factory creates a new instance. The result is not stored here, so
 * caching works only because cachable instances register themselves during construction.
 */
package com.velrevia.repository.lib.high.registration.data;

import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;

public class RepositoryRelatedDataTypes {
	
	public static synchronized <T extends IRepositoryRelatedDataType, K extends IRepositoryDeclarationItem> T getInstance(Class<T> type, K key, IRepositoryRelatedDataTypeFactory<T, K> instanceFactory) {
		IRepositoryTypeManagerRO typeManager = key.getRepositoryTypeManagerRO();

		RepositoryDeclarationItemListenerKey listenerKey = new RepositoryDeclarationItemListenerKey(type, key);
		// This is an unchecked cast. It is correct only if the listener stored under the key is
		// really of type T, which the class part of the key is meant to ensure.
		T instance = (T) typeManager.getListenerManager().getListener(listenerKey);
		if (instance == null) {
			instance = instanceFactory.createInstance(key);
		}
		return instance;
	}

	/**
	 * Singleton variant keyed by class alone, giving one instance per type manager. Factory
	 * exceptions of type E propagate unchanged.
	 */
	public static synchronized <T extends IRepositoryRelatedDataType, E extends Exception> T getInstance(Class<T> type, IRepositoryTypeManagerRO typeManager, IRepositoryRelatedDataTypeSingletonFactoryWithException<T, E> instanceFactory) throws E {
		ClassListenerKey listenerKey = new ClassListenerKey(type);
		T instance = (T) typeManager.getListenerManager().getListener(listenerKey);
		if (instance == null) {
			instance = instanceFactory.createInstance(typeManager);
		}
		return instance;
	}

	private RepositoryRelatedDataTypes() {
	}
}
