/*
 * Holds one setting as a name and value pair, with setters only.
 */
package com.solsaro.http.beans;

/**
 * 个推设置请求: body {"name", "value"}.
 */
public class GTPushRequest {

	String name;
	String value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
