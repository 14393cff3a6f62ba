package com.solsaro.http.beans;

/**
 * 收藏公共群请求: the group's IM id.
 */
public class PublicGroupSaveRequest {

	String emname;

	public void setEmname(String emname) {
		this.emname = emname;
	}
}
