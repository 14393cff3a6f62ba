package com.solsaro.http.beans;

public class ResponseCdnToken extends BaseResponse {
	/**
	 * The token, domain and prefix are all kept exactly as the returned strings.
	 */
	public String token;
	public String domain;
	public String prefix;
}
