/*
 * Checked exception that carries a set of lock samples, handed in at construction and returned by
 * the same reference from getTakenLocks.
 */
package com.velrevia.repository.interFace.implementation.workspace;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;

public class EXConcurrentLocks extends Exception {

	private final ISet_<AbstractRepositoryLockSample>	takenLocks;

	public EXConcurrentLocks (ISet_<AbstractRepositoryLockSample> takenLocks) {
		this.takenLocks = takenLocks;
	}

	public ISet_<AbstractRepositoryLockSample> getTakenLocks (){
		return takenLocks;
	}
}
