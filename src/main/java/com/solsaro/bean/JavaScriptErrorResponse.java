/*
 * Error part of a JavaScript callback, holding a numeric code and message text.
 */
package com.solsaro.bean;

/**
 * Javascript回调接口POJO
 * 
 */
public class JavaScriptErrorResponse {

	public int code;
	public String message;
}
