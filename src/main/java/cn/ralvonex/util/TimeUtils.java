/*
 * Formats and parses times with SimpleDateFormat in Locale.CHINA and the default time zone, mostly
 * in the yyyy-MM-dd HH:mm:ss pattern. It also tests whether a time lies more than a given number
 * of minutes in the past. Null dates format to an empty string, and unparseable text parses to
 * null.
 */
package cn.ralvonex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的格式化、解析和过期判断
 */
public class TimeUtils {

	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static String formatWith(Date date, String format) {
		if (date == null) {
			return "";
		}
		// A new formatter is made per call because SimpleDateFormat instances must not be shared
		// between threads.
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	/**
	 * 按天变化的登录令牌，每天自动登录一次
	 */
	public static String getToken() {
		return formatWith(new Date(), "yyyyMMdd");
	}

	public static String getCurrentTimeString() {
		return formatWith(new Date(), "yyyyMMddHHmmss");
	}

	/**
	 * 解析失败时返回null
	 */
	public static Date parseDate(String text, String format) {
		if (StringUtils.isEmpty(text)) {
			return null;
		}
		try {
			return new SimpleDateFormat(format, Locale.CHINA).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseDate(String text) {
		return parseDate(text, DATE_FORMAT);
	}

	public static Date parseTime(String text) {
		return parseDate(text, DATE_FORMAT);
	}

	public static String formatDate(Date date) {
		return formatWith(date, DATE_FORMAT);
	}

	public static String format(Date date) {
		return formatWith(date, "yyyy-MM-dd HH:mm");
	}

	public static String formatTime(Date date) {
		return formatWith(date, "MM-dd HH:mm");
	}

	public static String formatTime(String text) {
		Date date = parseDate(text);
		// Text that does not parse comes back unchanged instead of empty.
		return date == null ? text : formatTime(date);
	}

	/**
	 * 距离date已超过minutes分钟；没有时间也算过期
	 */
	public static boolean isExpired(Date date, int minutes) {
		// The 60000L operand makes the product long, so large minute counts do not overflow int.
		// For example, 30 minutes allows 1,800,000 ms. A date in the future never counts as
		// expired.
		return date == null || System.currentTimeMillis() - date.getTime() > minutes * 60000L;
	}

	public static boolean isStillValid(Date date, int minutes) {
		return !isExpired(date, minutes);
	}

	public static boolean isWithin(Date date, int minutes) {
		return !isExpired(date, minutes);
	}
}
