// Stand-in for the Easemob IM SDK 2.x (com.easemob.EMError, the codes handed to
// EMConnectionListener.onDisconnected), which no registry serves.
package com.easemob;

public class EMError {

	/** the account was removed on the server */
	public static final int USER_REMOVED = -1023;
	/** the account logged in on another device */
	public static final int CONNECTION_CONFLICT = -1014;
}
