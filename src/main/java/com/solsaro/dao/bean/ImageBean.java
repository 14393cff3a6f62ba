package com.solsaro.dao.bean;

import java.io.Serializable;

/**
 * 图片: one picture's address. Serializable so picture lists can travel in Intents.
 */
public class ImageBean implements Serializable {

	String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
