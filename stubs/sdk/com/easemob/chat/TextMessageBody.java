// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.TextMessageBody), which no registry serves.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

	private final String mMessage;

	public TextMessageBody(String message) {
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}
}
