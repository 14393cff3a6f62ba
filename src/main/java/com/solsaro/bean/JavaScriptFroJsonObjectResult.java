/*
 * Adds a Gson JsonObject result to the inherited action and error fields.
 */
package com.solsaro.bean;

import com.google.gson.JsonObject;

/**
 * Javascript回调接口POJO
 * 
 */
public class JavaScriptFroJsonObjectResult extends JavaScriptBaseResponse {
	public JsonObject result;
}
