/*
 * Screens server replies for error markers, and both methods return true when a reply is invalid.
 */
package com.solsaro.util;

/**针对返回错误进行的检查**/
public class responseCheckAction {
	// 检测返回的JSON数据是否有效
	public static final boolean responseJsonCheck(String responseStr) {
		// Invalid replies include blank text, "null", any trimmed reply of six characters or
		// fewer, HTML or err.html pages, a MySql mention, and token or session error and expiry
		// markers. A null argument throws at trim().
		boolean errorJudgment = responseStr.trim().equals("");
		errorJudgment |= responseStr.trim().equalsIgnoreCase("null")
		| (responseStr.trim().length() <= 6)
		| (responseStr.indexOf("err.html") != -1);
		return errorJudgment|(responseStr.indexOf("<html>") != -1)
			   | responseStr.indexOf("MySql") != -1
			   | responseStr.trim().equalsIgnoreCase("TOKEN_ERROR")
	           | responseStr.trim().equalsIgnoreCase("sessionid_error")
	           | responseStr.trim().equalsIgnoreCase("TOKEN_EXPIRED")
	           | responseStr.trim().equalsIgnoreCase("sessionid_exoired")//过期
	           | responseStr.trim().equalsIgnoreCase("EXPIRED");
	}

	// 检测返回的字符串是否有效
	public static final boolean responseStrCheck(String responseStr) {
		// Works like responseJsonCheck but has no length limit and no bare EXPIRED marker, so
		// short replies such as "ok" pass.
		boolean errorJudgment = responseStr.trim().equals("");
		errorJudgment |= responseStr.trim().equalsIgnoreCase("null")
		| (responseStr.indexOf("err.html") != -1)
		| (responseStr.indexOf("<html>") != -1);

		return errorJudgment|(responseStr.indexOf("MySql") != -1)
			   | responseStr.trim().equalsIgnoreCase("sessionid_error")
			   | responseStr.trim().equalsIgnoreCase("TOKEN_ERROR")
	           | responseStr.trim().equalsIgnoreCase("TOKEN_EXPIRED")
	           | responseStr.trim().equalsIgnoreCase("sessionid_exoired");//过期
	}
}
