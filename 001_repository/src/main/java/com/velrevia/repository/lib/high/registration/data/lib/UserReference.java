/*
 * Identifies a user within a directory, with factory methods for a standalone directory, an LDAP
 * directory or a server directory given by URL. All fields are final. The constructor precomputes
 * a compare string from directory type, directory name or URL and distinguished name, together
 * with its hash code. Package-private getters expose these to RDTUserReference for equality,
 * hashing and ordering.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.To;
import com.velrevia.lib.stringtools.StringUtil;

public class UserReference {

	public static final String DIRECTORYTYPE_STANDALONE = "Standalone";
	public static final String DIRECTORYTYPE_LDAP = "LDAP";
	public static final String DIRECTORYTYPE_PSCSERVER = "PSC-Server";
	// add new directory types here

	private final String directoryType;
	private final String directoryNameOrURL;
	private final String distinguishedName;
	private final String loginID;
	private final String realName;

	private final String compareString;
	private final int hashCodeOfCompareString;

	/**
	 * The distinguished name is derived from realName by StringUtil.reduceToAllowedCharacters. The
	 * allowed set is lowercase letters, digits, '.', '-' and '_', with '.' as the replacement. No
	 * directory name and no login ID are stored.
	 */
	public static final UserReference createStandaloneUser(String realName) {
		// the distinguished name is the real name reduced to allowed characters
		final String allowedCharachters = "abcdefghijklmnopqrstuvwxyz0123456789.-_";
		final char replaceChar = '.';
		final String distinguishedName = StringUtil.reduceToAllowedCharacters(realName, allowedCharachters, allowedCharachters, replaceChar);
		return new UserReference(DIRECTORYTYPE_STANDALONE, null, distinguishedName, null, realName);
	}

	public static final UserReference createLDAPUser(String ldapDirectoryNameOrURL, String distinguishedName, String loginID, String realName) {
		return new UserReference(DIRECTORYTYPE_LDAP, ldapDirectoryNameOrURL, distinguishedName, loginID, realName);
	}

	public static final UserReference createPSCUser(String pscServerURL, String loginID, String realName) {
		// The login ID doubles as the distinguished name, so it must be non-null to pass the
		// constructor's not-null check.
		return new UserReference(DIRECTORYTYPE_PSCSERVER, pscServerURL, loginID, loginID, realName);
	}

	public UserReference(String directoryType, String directoryNameOrURL, String distinguishedName, String loginID, String realName) {

		Assert.checkArgumentBeeingNotNull(directoryType);
		Assert.checkArgumentBeeingNotNull(distinguishedName);

		this.directoryType = directoryType;
		this.directoryNameOrURL = directoryNameOrURL;
		this.distinguishedName = distinguishedName;
		this.loginID = loginID;
		this.realName = realName;
		// Login ID and real name are left out of the compare string, so changing either leaves
		// equality and order unchanged.
		this.compareString = StringUtil.createCanonicalStringConcatenation(new String[] { directoryType, directoryNameOrURL, distinguishedName });
		this.hashCodeOfCompareString = this.compareString.hashCode();
	}

	public String getDirectoryType() {
		return directoryType;
	}

	public String getDirectoryNameOrURL() {
		return directoryNameOrURL;
	}

	public String getDistinguishedName() {
		return distinguishedName;
	}

	public String getLoginID() {
		return loginID;
	}

	public String getRealName() {
		return realName;
	}

	String getCompareString() {
		return compareString;
	}

	int getHashCodeOfCompareString() {
		return hashCodeOfCompareString;
	}

	@Override
	public String toString() {
		// Renders as distinguishedName@directoryType:directoryNameOrURL, with each part passed
		// through To.makeNotNull.
		return To.makeNotNull(distinguishedName) + "@" + To.makeNotNull(directoryType) + ":" + To.makeNotNull(directoryNameOrURL);
	}
}
