/*
 * Status fields that response beans extend; code starts at 200 until a parsed value replaces it.
 */
package com.solsaro.dao.beans;

import java.util.Map;

public class BaseResponse {
	public int code = 200;// 请求不成功 值
	public Map<String, Object> error;
	public String message;// 返回的错误代码文本
}
