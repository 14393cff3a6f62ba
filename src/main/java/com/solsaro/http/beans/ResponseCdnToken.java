/*
 * CDN token response: token, domain and prefix beside the inherited status fields.
 */
package com.solsaro.http.beans;

import com.solsaro.dao.beans.BaseResponse;

public class ResponseCdnToken extends BaseResponse {
	public String token;
	public String domain;
	public String prefix;
}
