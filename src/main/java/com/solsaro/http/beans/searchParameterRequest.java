package com.solsaro.http.beans;

/**
 * One condition of a person search (searchRequest.or): the person's IM user name.
 */
public class searchParameterRequest {
	private String emname;

	public String getEmname() {
		return emname;
	}

	public void setEmname(String emname) {
		this.emname = emname;
	}
}
