/*
 * Response to sending a circle: status fields plus a data wrapper around one CircleInfoResponse,
 * read as getData().getCircle().
 */
package com.solsaro.http.beans;

import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.CircleInfoResponse;

public class CircleSendResponse  extends BaseResponse {
	circleInfoData data;
	public circleInfoData getData() {
		return data;
	}
	public void setData(circleInfoData data) {
		this.data = data;
	}

	/**
	 * Static nested class, so it can be created without an outer response instance.
	 */
	public static class circleInfoData{

		CircleInfoResponse circle;

		public CircleInfoResponse getCircle() {
			return circle;
		}

		public void setCircle(CircleInfoResponse circle) {
			this.circle = circle;
		}
		
	}
	
}
