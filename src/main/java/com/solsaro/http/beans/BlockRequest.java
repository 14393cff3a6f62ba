package com.solsaro.http.beans;

/**
 * 黑名单请求: the people to block.
 */
public class BlockRequest {

	String[] personIds;

	public void setPersonIds(String[] personIds) {
		this.personIds = personIds;
	}
}
