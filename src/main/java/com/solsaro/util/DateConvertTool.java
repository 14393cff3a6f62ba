/*
 * Static helpers with no shared state: a connectivity check, conversions of server time strings
 * into dates, milliseconds and other patterns, Spannable labels with coloured and sized ranges,
 * and calendar arithmetic for weeks that run Monday to Sunday. The week helpers build on each
 * other. getDateSTime cuts a time to local midnight, getmonDayTime steps back from there to
 * Monday, and getDateStr formats that Monday and the last millisecond of the following Sunday.
 * Each call creates its own SimpleDateFormat, and any format built without an explicit zone works
 * in the device's default zone.
 */
package com.solsaro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.example.client_util.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateConvertTool {


	public static final int LIST_MAXSIZE = 30;

	public static boolean checkNetworkEnable(Context context) {
		return checkNetworkEnable(context, true);
	}

	/**
	 * 监测数据连接
	 *
	 * @param context
	 * @return
	 */
	public static boolean checkNetworkEnable(Context context, boolean toast) {
		boolean enableGGL = false;
		if (context == null) {
			return false;
		}

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = ((ConnectivityManager) connectivity)
				.getActiveNetworkInfo();

		if (info != null && info.isConnected()
				&& info.getState() == NetworkInfo.State.CONNECTED) {
			// 当前网络是连接的
			// 当前所连接的网络可用
			enableGGL = true;
		} else {
			enableGGL = false;
			if (toast) {
				ZToastUtils.toastNoNetWork(context);
			}

		}

		return enableGGL;
	}

	public static String convertServerTimeUs(String time) {
		return convertServerTimeUs(time, "yyyy-MM-dd HH:mm:ss");
	}

	public static String convertServerTimeGMT(String time) {
		return convertServerTimeGMT(time, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Reads RFC-1123-style text with English day and month names. A failed parse returns the
	 * current time rather than 0, so the result alone does not show that parsing failed.
	 */
	public static long convertServerTimeGMTToLong(String time) {
		long backTime = 0l;
		try {
			SimpleDateFormat format = new SimpleDateFormat(
					"EEE, dd MMM yyyy HH:mm:ss z", Locale.UK);
			format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			Date date = format.parse(time);
			backTime = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();

			backTime = System.currentTimeMillis();
		}
		return backTime;
	}

	/**
	 * Server time (RFC-1123) to a Date; null when the text does not parse.
	 */
	public static Date convertServerTimeGMTToDate(String time) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(
					"EEE, dd MMM yyyy HH:mm:ss z", Locale.UK);
			format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			return format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The server's orderBy time (RFC-1123) as the Date a row sorts by; null when unreadable.
	 */
	public static Date convertStringDateGMT(String time) {
		return convertServerTimeGMTToDate(time);
	}

	// 转为 格林尼治时间
	public static String convertTimeToGMT(long time) {
		// Formats in the device's default zone and writes that zone's name, in the same layout the
		// parsers above read.
		SimpleDateFormat sf = new SimpleDateFormat(
				"EEE, dd MMM yyyy HH:mm:ss z", Locale.UK);
		return sf.format(new Date(time));
	}

	/**
	 * Reads the layout Date.toString() produces, with US day and month names, and rewrites it with
	 * template. Returns "" when parsing fails.
	 */
	public static String convertServerTimeUs(String time, String template) {
		String backTime = "";
		try {
			Date date = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy",
					Locale.US).parse(time);
			backTime = new SimpleDateFormat(template, Locale.getDefault())
					.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return backTime;
	}

	/**
	 * Parses like convertServerTimeGMTToDate, then formats with template in the default locale and
	 * zone; returns "" when parsing fails.
	 */
	public static String convertServerTimeGMT(String time, String template) {
		String backTime = "";
		try {
			SimpleDateFormat format = new SimpleDateFormat(
					"EEE, dd MMM yyyy HH:mm:ss z", Locale.UK);
			format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			Date date = format.parse(time);
			backTime = new SimpleDateFormat(template, Locale.getDefault())
					.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return backTime;
	}

	// 将当前时间转为字符串
	public static String convertNowToTimeS() {
		SimpleDateFormat df = new SimpleDateFormat(
				"yyyy-MM-dd_HH-mm-ss");// 设置日期格式
		return df.format(new Date());// new Date()为获取当前系统时间
	}

	/**
	 * The statuses "Active", "Hold" and "End", in any letter case, are replaced by string
	 * resources; any other status is shown as given. Only "Active" gets two colours.
	 */
	public static Spannable getEventGroupAndStatus(Resources res,
			String groupName, String status) {
		boolean isActive = false;
		if ("Active".equalsIgnoreCase(status)) {
			isActive = true;
			status = res.getString(R.string.v_content_event_ing);
		} else if ("Hold".equalsIgnoreCase(status)) {
			status = res.getString(R.string.v_content_event_hold);
		} else if ("End".equalsIgnoreCase(status)) {
			status = res.getString(R.string.v_content_event_end);
		}

		Spannable span = new SpannableString(groupName + " | " + status);

		// 一整个字符串更改字符大小
		span.setSpan(new AbsoluteSizeSpan(res
				.getDimensionPixelSize(R.dimen.x_txt_size_7)), 0, span.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// groupName.length() + 2 ends just after the bar. For group "AB" the text "AB | x" is grey
		// over "AB |" and red from the space before the status.
		if (isActive) {
			span.setSpan(new ForegroundColorSpan(
					(Color.parseColor("#bfbfbf"))), 0,
					groupName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan((Color
							.parseColor("#e64646"))), groupName.length() + 2,
					span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			span.setSpan(new ForegroundColorSpan((Color
					.parseColor("#bfbfbf"))), 0, span.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return span;
	}

	/**
	 * Joins parts into one text; part i gets the colour colorResIds[i] and the text size
	 * dimenResIds[i], where 0 leaves that part as the view draws it.
	 */
	public static Spannable getSignStr(Resources res, String[] parts, int[] colorResIds,
			int[] dimenResIds) {
		StringBuilder text = new StringBuilder();
		for (String part : parts) {
			text.append(part == null ? "" : part);
		}
		Spannable span = new SpannableString(text);
		int start = 0;
		for (int i = 0; i < parts.length; i++) {
			int end = start + (parts[i] == null ? 0 : parts[i].length());
			// Skipping empty and null parts avoids zero-length spans. Colour and size arrays
			// shorter than parts leave the remaining parts unstyled. For example, parts {"a",
			// null, "bc"} give "bc" the range 1..3 and the style at index 2.
			if (end > start) {
				if (colorResIds != null && i < colorResIds.length && colorResIds[i] != 0) {
					span.setSpan(new ForegroundColorSpan(res.getColor(colorResIds[i])), start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (dimenResIds != null && i < dimenResIds.length && dimenResIds[i] != 0) {
					span.setSpan(new AbsoluteSizeSpan(res.getDimensionPixelSize(dimenResIds[i])), start,
							end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			start = end;
		}
		return span;
	}

	/**
	 * The ranges are fixed offsets: the first 5 characters are grey and small, and characters 5 up
	 * to senderName.length() + 6 are dark and larger. The formatted resource must be at least that
	 * long, and must have 5 characters before the name, or setSpan throws or styles the wrong
	 * characters.
	 */
	public static Spannable getSenderName(Resources res, String senderName) {
		Spannable span = new SpannableString(res.getString(
				R.string.v_content_sender, senderName));// 发自 + 发送者

		span.setSpan(new ForegroundColorSpan((Color.parseColor("#999999"))), 0,
				5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		span.setSpan(
				new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.x_txt_size_9)), 0, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		span.setSpan(
				new ForegroundColorSpan(((Color.parseColor("#333333")))), 5,
				senderName.length() + 6,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		span.setSpan(
				new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.x_txt_size_7)),
				5, senderName.length() + 6,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return span;
	}

	public static Spannable getReadStr(Resources res, int read, int unread) {
		Spannable span = new SpannableString(res.getString(
				R.string.v_content_read, read, unread)); // 已经阅读N/M︼

		// readLength is the number of digits in read. For read 12 it is 2, so N is styled at 4..6,
		// the smaller size covers 6..13 and M's larger size runs from 13 to the end. The grey
		// colour covers 6 to the end, M included, so the text must be at least readLength + 11
		// characters long.
		int lengthAll = span.length();
		int readLength = (read + "").length();

		// 已经阅读
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0,
				4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(
				new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.z_content_read)), 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// ︼
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
				readLength + 4, lengthAll, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(res
				.getDimensionPixelSize(R.dimen.z_content_read)), (readLength + 4), 4 + readLength
				+ 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// N
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#e64646")), 4,
				readLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(res
				.getDimensionPixelSize(R.dimen.z_content_read_sum)), 4,
				readLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// M
		span.setSpan(new AbsoluteSizeSpan(res
				.getDimensionPixelSize(R.dimen.z_content_read_sum)), (readLength + 11),
				lengthAll, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return span;
	}

	/**
	 * 计算当前所在的 星期 0-6，周日为0
	 *
	 * @param time
	 * @return
	 */
	public static int getWeek(long time) {

		Calendar cal = Calendar.getInstance();
		Date date = new Date(time);
		cal.setTime(date);
		int w = cal.get(Calendar.DAY_OF_WEEK);
		return w -1;
	}

	/** 一天的毫秒 */
	public static int getDayMS() {
		// 86,400,000 fits in an int, and even seven days (604,800,000) stay within int range for
		// callers that multiply it.
		return 24 * 3600 * 1000;
	}

	/**
	 * 获取年
	 *
	 * @param time
	 */
	public static int getY(long time) {
		Calendar cal = Calendar.getInstance();
		Date date = new Date(time);
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * 获取月
	 *
	 * @param time
	 */
	public static int getM(long time) {
		Calendar cal = Calendar.getInstance();
		Date date = new Date(time);
		cal.setTime(date);
		// Calendar.MONTH is zero-based, so the first month gives 0.
		return cal.get(Calendar.MONTH);
	}

	/**
	 * 获取天
	 *
	 * @param time
	 */
	public static int getD(long time) {
		Calendar cal = Calendar.getInstance();
		Date date = new Date(time);
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Returns 0 when getDateSTime fails to parse.
	 */
	public static long getmonDayTime(long time) {
		long monDayTime = 0;
		try {
			// 去掉时分秒，只剩一天开始时间的毫秒
			monDayTime = getDateSTime(time);

			// 得到某时间的周一的时间，毫秒
			int dd = getDayMS();
			// Sunday (0) steps back 6 days and any other day steps back getWeek - 1 days.
			// Wednesday (3), for example, steps back 2 days to Monday's midnight.
			monDayTime -= (getWeek(time) - 1 < 0 ? 6 : getWeek(time) - 1) * dd;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return monDayTime;
	}

	public static String getDateStr(long time) {
		return getDateStr(time, "yyyy年MM月dd日");
	}

	/**
	 * The week of time, Monday to Sunday, each day written with pattern.
	 */
	public static String getDateStr(long time, String pattern) {
		long monDaytTime = getmonDayTime(time);
		// Monday's midnight plus 7 days minus 1 ms is the last millisecond of Sunday.
		long SunDayTime = monDaytTime + (getDayMS() * 7) - 1;

		SimpleDateFormat sd = new SimpleDateFormat(pattern);
		// Index 7 repeats the label at index 0, so mapping Sunday to 7 below gives the same text
		// as index 0.
		String[] week = { "周日", "周一", "周二", "周三", "周四", "周五", "周六",
				"周日" };

		return sd.format(monDaytTime) + "(" + week[getWeek(monDaytTime)]
				+ ")  -  " + sd.format(SunDayTime) + "("
				+ week[(getWeek(SunDayTime) == 0 ? 7 : getWeek(SunDayTime))]
				+ ")";
	}

	public static String getCurrentDateStr(long time) {
		return getCurrentDateStr(time, "yyyy年MM月dd日");
	}

	/**
	 * The pattern is applied in the default locale and zone; the weekday label comes from getWeek.
	 */
	public static String getCurrentDateStr(long time, String pattern) {
		SimpleDateFormat sd = new SimpleDateFormat(pattern);
		String[] week = { "周日", "周一", "周二", "周三", "周四", "周五", "周六",
				"周日" };

		return sd.format(time) + "(" + week[getWeek(time)] + ")";
	}

	/** 后者时间-前者时间,比1天还大 */
	public static boolean isInTime(long lastTime, long time) {
		// Strictly more than one day: a gap of exactly 86,400,000 ms, or any negative gap, gives
		// false.
		return time - lastTime > getDayMS();
	}

	/** 得到时间 yyyy/MM/dd */
	public static String getDate(long time) {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd");
		return sd.format(time);
	}

	/** 得到 天的开始 毫秒 */
	public static long getDateSTime(long time) throws ParseException {
		// Formatting with yyyy-MM-dd and parsing the result back drops hours, minutes, seconds and
		// milliseconds, leaving local midnight of that day. The ParseException is declared even
		// though the text parsed is this format's own output.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		Date date = sd.parse(sd.format(time));
		return date.getTime();
	}
}
