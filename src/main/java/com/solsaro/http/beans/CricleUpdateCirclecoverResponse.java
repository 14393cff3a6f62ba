/*
 * Response to a circle cover update: the inherited status fields plus the resulting image URL.
 */
package com.solsaro.http.beans;

import com.solsaro.dao.beans.BaseResponse;

public class CricleUpdateCirclecoverResponse extends BaseResponse {
	String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	
}
