package com.solsaro.http.beans;

public class RequstUpdateNotice {
	/**
	 * Wraps only the notice body. Title, from, to and content live in BodyNotice.
	 */
	public BodyNotice body;

}
