/*
 * Stateless checked exception, declared by allocateWorkspaceLocks in the workspace interface.
 */
package com.velrevia.repository.interFace.implementation.workstation;

public class EXNotOnline extends Exception {

	public EXNotOnline(){
		
	}
}
