/*
 * Response wrapping a single circle in a data object, beside the inherited status fields.
 */
package com.solsaro.http.beans;

public class CricleCommonSendResponse extends BaseResponse{
	private CricleCommonSendResponseData data;

	public CricleCommonSendResponseData getData() {
		return data;
	}

	public void setData(CricleCommonSendResponseData data) {
		this.data = data;
	}
	
	/**
	 * Non-static inner class, so building one by hand needs an outer instance: response.new
	 * CricleCommonSendResponseData().
	 */
	public class CricleCommonSendResponseData{
		private CircleInfoResponse circle;

		public CircleInfoResponse getCircle() {
			return circle;
		}

		public void setCircle(CircleInfoResponse circle) {
			this.circle = circle;
		}
		
	}
	
}
