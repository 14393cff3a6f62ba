/*
 * Request body holding only a password field, through its accessors.
 */
package com.solsaro.http.beans;

public class LoginAuthRecoverPasswordRequest {
	String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
}
