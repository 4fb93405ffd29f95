/*
 * Formats and compares dates as text with SimpleDateFormat, and formatMessageTime joins the pieces
 * by comparing a message's day with today() to choose a short or full label. Each method builds
 * its own formatter, so no formatter instance is shared between calls. Every method except
 * todayInZone works in the device's default time zone.
 */
package ect.emessager.esms.misc;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ect.emessager.esms.disposal.Logger;

public class DateUtils2 {
	
	public static String timeZoneId = "GMT+8";
	public static String datePattern = "yyyy-MM-dd";
	
	public static String currentTimestamp() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		// Fourteen digits from year down to second, so timestamps of equal length sort as text in
		// time order.
		return df.format(new Date()).toString();
	}
	
	public static String today() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(new Date());
	}
	
	public static String todayInZone(String zoneId) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so a bad zoneId
		// gives the GMT date.
		df.setTimeZone(TimeZone.getTimeZone(zoneId));
		return df.format(new Date());
	}
	
	public static String formatMessageTime(String millis) {
		// millis must be a decimal epoch-millisecond string, otherwise Long.parseLong throws
		// NumberFormatException.
		Date mesTime = new Date(Long.parseLong(millis));
		
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		String mesDate = f.format(mesTime);
		
		String date = "今天 ";
		// The same-day test compares yyyy-MM-dd text: a message sent today at 14:05 gives "今天
		// 14:05", and one from any other day gets its full date and time.
		if(today().equals(mesDate)) {
			return date + formatTimeOfDay(mesTime);
		}
		
		return formatDateTime(mesTime);
	}
	
	public static String formatTimeOfDay(Date time) {
		SimpleDateFormat f = new SimpleDateFormat("HH:mm");
		return f.format(time);
	}

	public static String formatDateTime(Date time) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return f.format(time);
	}

	public static Date parseDateTime(String text) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Text that does not match yyyy-MM-dd HH:mm makes this parse return null instead of
		// throwing.
		return f.parse(text, new ParsePosition(0));
	}
	
	public static String formatDateTimeLocale(Date time) {
		DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.LONG, Locale.CHINA);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return f.format(time);
	}
	
	/**
	 * 按照参数format的格式，比较两个时间的大小 
	 * @param DATE1 
	 * @param DATE2 
	 * @param format
	 * @return 1/0/-1 
	 */
	public static int compareDates(String DATE1, String DATE2,String format) {   
	   DateFormat df = new SimpleDateFormat(format);   
	   int result=0;
	   // A parse failure is only logged and leaves result at 0, the same value as equal dates.
	   try {   
		   
		   Date dt1 = df.parse(DATE1);   
		   Date dt2 = df.parse(DATE2);   
		   // With format "HH:mm", "10:30" against "09:15" gives 1, and swapping the arguments
		   // gives -1.
		   if (dt1.getTime() > dt2.getTime()) {
		       //dt1 在dt2后
			   result=1;
			   Logger.d("statistic", "data1 > data2");
		   } else if (dt1.getTime() < dt2.getTime()) {
		       //dt1在dt2前
			   result=-1;
			   Logger.d("statistic", "data1 < data2");
		   } else if(dt1.getTime() == dt2.getTime()){
		       //相等
			   Logger.d("statistic", "data1 = data2");
		   }

	   	} catch (ParseException e) {
			Logger.d("statistic", "compareToDate dateFormat error");
		}  
	
	   return result;
	}
}
