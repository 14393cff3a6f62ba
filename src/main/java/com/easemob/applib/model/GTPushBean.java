/*
 * Mutable holder for one pushed message: three strings and a Gson JsonObject body, which callers
 * read further once they know the type.
 */
package com.easemob.applib.model;

import com.google.gson.JsonObject;

/**
 * 个推透传消息体（JSON）：type 决定 body 的内容
 */
public class GTPushBean {

	private String type;
	private String title;
	private String content;
	/**
	 * Stays null until setBody is called; nothing here checks its shape.
	 */
	private JsonObject body;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public JsonObject getBody() {
		return body;
	}

	public void setBody(JsonObject body) {
		this.body = body;
	}
}
