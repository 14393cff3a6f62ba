// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMChatOptions), which no registry serves.
package com.easemob.chat;

public class EMChatOptions {

	private boolean mRequireAck;
	private boolean mRequireDeliveryAck;

	public void setRequireAck(boolean requireAck) {
		mRequireAck = requireAck;
	}

	public boolean getRequireAck() {
		return mRequireAck;
	}

	public void setRequireDeliveryAck(boolean requireDeliveryAck) {
		mRequireDeliveryAck = requireDeliveryAck;
	}

	public boolean getRequireDeliveryAck() {
		return mRequireDeliveryAck;
	}
}
