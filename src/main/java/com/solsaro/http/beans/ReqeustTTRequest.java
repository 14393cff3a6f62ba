/*
 * Request body built in one step. The constructor takes plain id strings and wraps the initiator
 * and child ids in small objects holding _id, so they serialize as nested objects rather than
 * strings.
 */
package com.solsaro.http.beans;

import com.solsaro.dao.beans.Klasse;

import java.util.List;

public class ReqeustTTRequest {

	/**
	 * 家长申请加入托管请求的一些属性字段 from: 家长的用户id to : 班级id initiator : child child
	 */

	public String type;
	public String from;
	public String to;
	public String body;
	public List<Klasse> klasses;
	public IdObject initiator;
	public IdObject child;

	/**
	 * Inner, non-static class, so each IdObject is tied to an enclosing ReqeustTTRequest instance.
	 */
	class IdObject {
		public String _id;

		public IdObject(String _id) {
			this._id = _id;
		}
	}

	public ReqeustTTRequest(String type, String from, String to,
			List<Klasse> klasses, String initiator_id, String child_id,
			String body) {
		this.type = type;
		this.from = from;
		this.to = to;
		this.body = body;
		this.klasses = klasses;
		this.initiator = new IdObject(initiator_id);
		this.child = new IdObject(child_id);
	}

}
