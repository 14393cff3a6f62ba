/*
 * Adds a raw params string to the inherited action and error fields.
 */
package com.solsaro.bean;

/**
 * Javascript回调接口POJO
 * 
 */
public class JavaScriptFroStringParams extends JavaScriptBaseResponse {
	public String params;
}
