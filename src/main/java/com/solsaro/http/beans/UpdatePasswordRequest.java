/*
 * Has no fields; its only member is an empty constructor.
 */
package com.solsaro.http.beans;

public class UpdatePasswordRequest {
	public UpdatePasswordRequest() {
	}
}
