/*
 * Carries one friend invitation between two people, each a PersonResponse, with its status and
 * both timestamps as raw strings. The fields are package-private, so code outside this package can
 * only read them.
 */
package com.solsaro.dao.beans;

import java.util.List;

/**
 * 好友邀请实体模型: who invited whom, its status and message lines.
 */
public class InvitationResponse {

	String _id;
	String createdAt;
	String updatedAt;
	String status;
	PersonResponse initiator;
	PersonResponse recipient;
	List<String> body;

	public String get_id() {
		return _id;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public String getStatus() {
		return status;
	}

	public PersonResponse getInitiator() {
		return initiator;
	}

	public PersonResponse getRecipient() {
		return recipient;
	}

	public List<String> getBody() {
		return body;
	}
}
