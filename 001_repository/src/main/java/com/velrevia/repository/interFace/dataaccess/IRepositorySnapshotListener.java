/*
 * Listener attached to a snapshot through its listener manager. It redeclares the inherited
 * dispose callback.
 */
package com.velrevia.repository.interFace.dataaccess;

import com.velrevia.lib.listener.IDisposeListener;

public interface IRepositorySnapshotListener extends IDisposeListener {

	public void dispose();
	
}
