/*
 * Friend data with that user's circles attached; the person fields, memo fields and toUser come
 * from FriendInfoRespones.
 */
package com.solsaro.http.beans;

import com.solsaro.dao.beans.FriendInfoRespones;
import com.solsaro.dao.beans.CircleInfoResponse;

import java.util.List;

/**
 * 获取一个用户的所有圈子, 为了通讯录跳转时方便进入聊天页面的数据模型
 * 
 */
public class CircleGetUserAllRespones extends FriendInfoRespones {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2962597601572010143L;

	List<CircleInfoResponse> circles;

	public List<CircleInfoResponse> getCircles() {
		return circles;
	}

	public void setCircle(List<CircleInfoResponse> circles) {
		this.circles = circles;
	}
	
	
}
