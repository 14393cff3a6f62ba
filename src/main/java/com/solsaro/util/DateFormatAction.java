/*
 * Singleton holding two date patterns. formatMSG parses text in the full "yyyy-MM-dd HH:mm:ss"
 * form and re-renders it as month and day plus hours and minutes. convertNowTime renders the
 * current time in the full form, so its output is accepted by formatMSG.
 */
package com.solsaro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具 单例模式
 * 
 * 
 */
public class DateFormatAction {

	private static DateFormatAction instance;

	private DateFormatAction() {
		mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mSdfMSG = new SimpleDateFormat("MM月dd日  HH:mm");
	}

	/**
	 * 创建对象
	 */
	public static DateFormatAction getInstance() {
		if (null == instance) {
			instance = new DateFormatAction();
		}
		return instance;
	}

	private String mErrStr = "EXCEDATE";
	private String mNullStr = "";
	private SimpleDateFormat mSdf;
	private SimpleDateFormat mSdfMSG;

	/**
	 * 消息Date格式化
	 * 
	 * @param dateStr
	 * @return
	 */
	public String formatMSG(String dateStr) {
		String msg;
		try {
			// Null or blank input gives the empty string, and text that does not match the full
			// pattern gives "EXCEDATE" instead of an exception.
			if (dateStr == null || dateStr.trim().equals("")) {
				msg = mNullStr;
			} else {
				Date date = mSdf.parse(dateStr);
				msg = mSdfMSG.format(date);
			}
		} catch (IllegalArgumentException e) {
			msg = mErrStr;
		} catch (ParseException e) {
			msg = mErrStr;
		}
		return msg;
	}

	public String convertNowTime() {
		return mSdf.format(new Date());
	}
}
