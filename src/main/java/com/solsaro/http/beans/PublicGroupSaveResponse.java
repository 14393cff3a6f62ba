/*
 * Response with only the inherited status fields; the constructor does nothing.
 */
package com.solsaro.http.beans;

import com.solsaro.dao.beans.BaseResponse;

public class PublicGroupSaveResponse extends BaseResponse {

	public PublicGroupSaveResponse() {
	}

}
