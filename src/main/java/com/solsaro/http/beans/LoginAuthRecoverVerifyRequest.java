/*
 * Request body holding only the verification code, through a getter and setter.
 */
package com.solsaro.http.beans;

public class LoginAuthRecoverVerifyRequest {
	String verifyCode;

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	
}
