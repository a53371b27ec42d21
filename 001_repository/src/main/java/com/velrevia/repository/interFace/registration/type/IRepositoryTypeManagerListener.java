/*
 * Listener kept by a type manager's listener manager; it declares dispose.
 */
package com.velrevia.repository.interFace.registration.type;

import com.velrevia.lib.listener.IDisposeListener;

public interface IRepositoryTypeManagerListener extends IDisposeListener {

	
	public void dispose();
}
