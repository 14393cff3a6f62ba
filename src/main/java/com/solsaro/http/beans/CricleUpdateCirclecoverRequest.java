/*
 * Request body carrying the circle cover value through a getter and setter.
 */
package com.solsaro.http.beans;

public class CricleUpdateCirclecoverRequest {
	String circleCover;

	public String getCircleCover() {
		return circleCover;
	}

	public void setCircleCover(String circleCover) {
		this.circleCover = circleCover;
	}
	
}
