package com.solsaro.dao.beans;

/**
 * 积分配置: how many points an action is worth, and the page (url) that explains it.
 */
public class PointsConfigResponse {

	String _id;
	String url;
	int value;

	public String get_id() {
		return _id;
	}

	public String getUrl() {
		return url;
	}

	public int getValue() {
		return value;
	}
}
