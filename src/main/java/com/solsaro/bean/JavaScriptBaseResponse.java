/*
 * Shared base of the JavaScript callback objects: an action name plus an error part.
 */
package com.solsaro.bean;

public class JavaScriptBaseResponse {

	public String action;
	public JavaScriptErrorResponse error;
}
