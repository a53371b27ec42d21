/*
 * Data type that listens to a repository type manager and exposes the listener manager that holds
 * its own dispose listeners.
 */
package com.velrevia.repository.lib.high.registration.data;

import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.listener.IDisposeListener;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerListener;

public interface IRepositoryRelatedDataType extends IDataType, IRepositoryTypeManagerListener {
	
	public ListenerManager<IDisposeListener> getListenerManager();

}
