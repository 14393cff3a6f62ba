/*
 * Request body holding only a mobile number, through a getter and setter.
 */
package com.solsaro.http.beans;

public class LoginAuthRecoverRequest {
	String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
}
