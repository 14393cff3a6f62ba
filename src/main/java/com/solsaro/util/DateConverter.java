package com.solsaro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One point in time and its display forms. Server dates come as RFC-1123
 * ("Tue, 15 Nov 2015 08:12:31 GMT") or as plain dates ("2012-05-03"); a text that matches
 * neither gives empty strings.
 */
public class DateConverter {

	/** Tried in this order; the RFC-1123 zone in the text decides the instant. */
	private static final String[] SERVER_PATTERNS = { "EEE, dd MMM yyyy HH:mm:ss z",
			"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

	private final Date mDate;

	private DateConverter(Date date) {
		mDate = date;
	}

	public static DateConverter today() {
		return new DateConverter(new Date());
	}

	public static DateConverter date(Date date) {
		return new DateConverter(date);
	}

	/** 服务器时间 */
	public static DateConverter date(String serverDate) {
		return new DateConverter(parse(serverDate));
	}

	/** 一般日期，如生日 yyyy-MM-dd */
	public static DateConverter generalDate(String date) {
		return new DateConverter(parse(date));
	}

	private static Date parse(String text) {
		if (text == null) {
			return null;
		}
		for (String pattern : SERVER_PATTERNS) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.UK);
				format.setLenient(false);
				return format.parse(text.trim());
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	private String format(String pattern) {
		if (mDate == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.US).format(mDate);
	}

	/** yyyy-MM-dd */
	public String toDateString() {
		return format("yyyy-MM-dd");
	}

	/** yyyy-MM-dd HH:mm:ss */
	public String toDateTimeString() {
		return format("yyyy-MM-dd HH:mm:ss");
	}

	/** MM-dd HH:mm */
	public String toShortDateTimeString() {
		return format("MM-dd HH:mm");
	}

	/** M月d日 */
	public String toChineseShoreDateString() {
		return format("M月d日");
	}
}
