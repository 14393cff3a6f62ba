/*
 * Response listing circles under the inherited status fields.
 */
package com.solsaro.http.beans;

import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.CircleInfoResponse;

import java.util.List;

/**
 * 获取自己的所有圈子
 * 
 */
public class CircleGetMyAllRespones extends BaseResponse{

	List<CircleInfoResponse> circles;

	public List<CircleInfoResponse> getCircles() {
		return circles;
	}

	/**
	 * Named setCircle in the singular, though it replaces the whole circles list.
	 */
	public void setCircle(List<CircleInfoResponse> circles) {
		this.circles = circles;
	}
}
