package com.solsaro.dao.beans;

/**
 * 广告条: the image shown and the page it opens.
 */
public class Banner {

	String image;
	String url;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
