package ect.emessager.serve.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date texts: "yyyy-MM-dd HH:mm" for what the user reads, "yyyyMMddHHmmss" as the servers send
 * times.
 */
public class DateUtil {
	private static final String PATTERN = "yyyy-MM-dd HH:mm";

	/** The current time, with seconds. */
	public static String getNow() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String format(Date date) {
		return new SimpleDateFormat(PATTERN).format(date);
	}

	/** Null when the text isn't a "yyyy-MM-dd HH:mm" date. */
	public static Date parse(String text) {
		try {
			return new SimpleDateFormat(PATTERN).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/** A server time shown as "yyyy-MM-dd HH:mm"; other text is returned as it is. */
	public static String formatTime(String serverTime) {
		try {
			return format(new SimpleDateFormat("yyyyMMddHHmmss").parse(serverTime));
		} catch (ParseException e) {
			return serverTime;
		}
	}
}
