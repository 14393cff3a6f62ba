/*
 * Recovery response: the inherited status fields plus a single _id with accessors.
 */
package com.solsaro.http.beans;

import com.solsaro.dao.beans.BaseResponse;

public class LoginAuthRecoverResponse extends BaseResponse {
	String _id;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
	
}
