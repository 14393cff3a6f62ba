package com.solsaro.dao.bean;

/**
 * 发送评论的目标: the circle commented on, and the user answered (null for a plain comment).
 */
public class CircleSend {

	public String circleId;
	public String toUserId;
}
