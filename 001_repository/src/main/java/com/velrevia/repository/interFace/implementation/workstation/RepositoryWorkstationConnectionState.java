/*
 * Connection state with exactly two values, OFFLINE and ONLINE; because the constructor is
 * private, comparing by identity is enough, and Switch dispatches one handler per state.
 */
package com.velrevia.repository.interFace.implementation.workstation;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.To;

public final class RepositoryWorkstationConnectionState {

	@SuppressWarnings("synthetic-access")
	public final static RepositoryWorkstationConnectionState OFFLINE = new RepositoryWorkstationConnectionState( "offline");
	@SuppressWarnings("synthetic-access")
	public final static RepositoryWorkstationConnectionState ONLINE = new RepositoryWorkstationConnectionState( "online");

	private final String name;

	/**
	 * name must be non-null, which is checked through Assert.
	 */
	private RepositoryWorkstationConnectionState(final String name) {
		super();
		Assert.checkArgumentBeeingNotNull(name);
		this.name = name;
	}

	@Override
	public String toString() {
		// Appends the state name in parentheses after the To.string output.
		return To.string(this) + " (" + name + ")";	}
	
	public boolean isOffline() {
		return (this == RepositoryWorkstationConnectionState.OFFLINE);
	}

	public boolean isOnline(){
		return (this == RepositoryWorkstationConnectionState.ONLINE);
	}

	
	public static abstract class Switch {
	
		/**
		 * Dispatch runs inside the constructor, so a subclass's own field initializers have not
		 * yet run when caseOffline or caseOnline executes.
		 */
		public Switch (final RepositoryWorkstationConnectionState selector) throws Exception {
			if (selector == RepositoryWorkstationConnectionState.OFFLINE) {
				caseOffline();
			} else if (selector == RepositoryWorkstationConnectionState.ONLINE) {
				caseOnline();
			} else {
				Assert.illegalArgument();
			}
		}
	
		public abstract void caseOffline () throws Exception;
	
		public abstract void caseOnline () throws Exception;
	}

}
