// Stand-in for the Easemob IM SDK 2.x (com.easemob.EMConnectionListener), which no registry serves.
package com.easemob;

public interface EMConnectionListener {

	void onConnected();

	/** error: one of the EMError codes, e.g. EMError.CONNECTION_CONFLICT */
	void onDisconnected(int error);
}
