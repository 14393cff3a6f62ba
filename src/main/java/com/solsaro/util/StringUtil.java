package com.solsaro.util;

/**
 * 字符串工具
 * 
 * 
 */
public class StringUtil {

	/**
	 * 判断字符串是否为空 true : 空 false : 不为空
	 * 
	 * @param string
	 * @return
	 */
	public static boolean isEmpty(String string) {
		return null == string || "".equals(string);
	}
}
