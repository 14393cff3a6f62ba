/*
 * Message response whose body has the generic type T, so one shape can carry different message
 * bodies beside the shared initiator, recipients, classes and status fields.
 */
package com.solsaro.dao.beans;

import com.google.gson.Gson;

import java.util.List;

public class ResponseMessage<T> extends BaseResponse {
	public String _id;
	public String type;
	public MessageInitiator initiator;
	public List<MessageRecipient> recipients;
	public List<Klasse> klasses;
	public boolean confirm;
	public String accepted;
	public String status;
	public String createdAt;
	public String updatedAt;
	public String emname;
	public String emdesc;
	/**
	 * Sort time of the message (GMT string), newest first in the lists.
	 */
	public String orderBy;
	public int unread;
	public int read;
	public T body;

	/**
	 * Serializes the whole object, inherited status fields included, to JSON through a new Gson on
	 * each call.
	 */
	public String toString() {
		String text = "";
		text = new Gson().toJson(this).toString();
		return text;
	}

}
