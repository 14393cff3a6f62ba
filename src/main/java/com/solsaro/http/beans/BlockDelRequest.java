/*
 * Carries only the personId field, through a getter and setter.
 */
package com.solsaro.http.beans;

/**
 * 家长 黑名单解除请求
 */
public class BlockDelRequest {
	String personId;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
	
}
