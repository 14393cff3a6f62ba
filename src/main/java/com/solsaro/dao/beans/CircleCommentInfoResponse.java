/*
 * Holds one comment on a circle as it arrives, read through getters; CircleCommentDaoHelper copies
 * personId, avatar and nickname into a User and the other fields into a stored CircleComment.
 */
package com.solsaro.dao.beans;

import java.io.Serializable;

/**
 * 圈子评论: who wrote it, the text, and the person it answers (to).
 */
public class CircleCommentInfoResponse implements Serializable {

	String _id;
	String personId;
	String avatar;
	String nickname;
	String content;
	String createdAt;
	PersonResponse to;

	public String get_id() {
		return _id;
	}

	public String getPersonId() {
		return personId;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public PersonResponse getTo() {
		return to;
	}
}
