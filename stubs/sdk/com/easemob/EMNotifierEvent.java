// Stand-in for the Easemob IM SDK 2.x (com.easemob.EMNotifierEvent), which no registry serves.
package com.easemob;

public class EMNotifierEvent {

	public enum Event {
		/** data: the EMMessage that arrived */
		EventNewMessage,
		/** a message opened a new conversation; data: null */
		EventConversationListChanged
	}

	private final Event mEvent;
	private final Object mData;

	public EMNotifierEvent(Event event, Object data) {
		mEvent = event;
		mData = data;
	}

	public Event getEvent() {
		return mEvent;
	}

	public Object getData() {
		return mData;
	}
}
