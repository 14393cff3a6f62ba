package com.solsaro.dao.beans;

import com.solsaro.dao.bean.ImageBean;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子信息实体模型: one circle post with its author, content, comments and points. Serializable
 * so a screen can hand it back in an Intent.
 */
public class CircleInfoResponse extends BaseResponse implements Serializable {

	String _id;
	PersonResponse from;
	Content content;
	String createdAt;
	String canBlock;
	String blocked;
	String blockedBy;
	/**
	 * e.g. the share type, which shows the memo instead of the text
	 */
	String type;
	List<CircleCommentInfoResponse> comments;
	List<CirclePointInfoResponse> points;

	public String get_id() {
		return _id;
	}

	public PersonResponse getFrom() {
		return from;
	}

	public Content getContent() {
		return content;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getCanBlock() {
		return canBlock;
	}

	public String getBlocked() {
		return blocked;
	}

	public String getBlockedBy() {
		return blockedBy;
	}

	public String getType() {
		return type;
	}

	public List<CircleCommentInfoResponse> getComments() {
		return comments;
	}

	public List<CirclePointInfoResponse> getPoints() {
		return points;
	}

	/**
	 * 圈子内容: text and images, or a shared link (title, link, memo).
	 */
	public static class Content implements Serializable {
		String title;
		String link;
		String memo;
		String text;
		List<ImageBean> images;

		public String getTitle() {
			return title;
		}

		public String getLink() {
			return link;
		}

		public String getMemo() {
			return memo;
		}

		public String getText() {
			return text;
		}

		public List<ImageBean> getImages() {
			return images;
		}
	}
}
