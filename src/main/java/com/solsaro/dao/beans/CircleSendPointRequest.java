/*
 * Request body holding a single _id, read and written through its accessors.
 */
package com.solsaro.dao.beans;

public class CircleSendPointRequest {
	String _id;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
	
}
