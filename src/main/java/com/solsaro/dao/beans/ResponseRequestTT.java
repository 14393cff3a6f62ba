/*
 * Response for a request: initiator and child as id, name and avatar triples, from and to ids, one
 * target class, body, status and timestamps, including cancellation.
 */
package com.solsaro.dao.beans;

public class ResponseRequestTT extends BaseResponse {
	public String _id;
	public String type;
	public MessageInitiator initiator;
	public MessageInitiator child;
	public String from;
	public String to;
	public Klasse klass;
	public String body;
	public String accepted;
	public String status;
	public String createdAt;
	public String updatedAt;
	public String cancelledBy;
	public String cancelledAt;
	/**
	 * Sort time of the request (GMT string).
	 */
	public String orderBy;
}
