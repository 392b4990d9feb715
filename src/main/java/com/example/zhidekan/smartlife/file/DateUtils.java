/*
 * Static helpers that convert between epoch milliseconds or seconds, formatted date strings and
 * Calendar fields, plus calendar lookups such as days in a month, first weekday and zodiac sign by
 * month and day. Methods that parse or format create their own SimpleDateFormat or Calendar on
 * each call, so the class keeps no state between calls and they can be made in any order.
 * Formatting uses the device's default time zone, except formatDuration, which pins UTC so a
 * length of time is not shifted by the local offset. Parsing helpers turn a ParseException into an
 * IllegalArgumentException naming the bad input; isFutureDate returns false instead.
 */
package com.example.zhidekan.smartlife.file;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Each method builds its own SimpleDateFormat, so no formatter instance is shared between calls or
 * threads.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {
	/**
	 * 一天毫秒换算
	 */
	private static final long DAY_MILLIS = 86400000;
	/**
	 * 一小时毫秒换算
	 */
	private static final long HOUR_MILLIS = 3600000;
	
	private static final long MINUTE_MILLIS = 60000;
	
	private static final long SECOND_MILLIS = 1000;
	
	private static final long SEED_A = 1471228928;
	
	private static final long SEED_B = -1702967296;
	
	public static final String DATE_MINUTE_FORMAT = "yyyy-MM-dd HH:mm";
	
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	public static final String DATE_TIME_CN_FORMAT = "yyyy年MM月dd日 HH:mm:ss";
	
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	
	public static final String DATE_CN_FORMAT = "yyyy年MM月dd日";
	
	public static final String MONTH_DAY_CN_FORMAT = "MM月dd日";
	
	public static final String TIME_FORMAT = "HH:mm:ss";
	
	public static final String TIME_SHORT_FORMAT = "HH:mm";
	
	/**
	 * month is zero-based as in Calendar.MONTH, and the result runs from 1 (Sunday) to 7
	 * (Saturday).
	 */
	public static int getFirstWeekday(int year, int month){
		Calendar mCal = Calendar.getInstance();	
		mCal.set(year, month, 1);	
		return mCal.get(Calendar.DAY_OF_WEEK);	
	}
	
	/**
	 * For each month from January, the day on which the next sign in CONSTELLATION_NAMES begins.
	 */
	private static final int[] CONSTELLATION_CUTOFFS = new int[] { 20, 19, 21,
	      20, 21, 22, 23, 23, 23, 24, 23, 22 };

	  /**
	   * Holds thirteen entries so that index month (1 to 12) is valid, and the first and last
	   * entries are the same sign, so late December wraps to the January sign.
	   */
	  private static final String[] CONSTELLATION_NAMES = new String[] { "摩羯座",
	      "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
	      "射手座", "摩羯座" };

	/**
	 * month is 1 to 12. Days before the cutoff keep the sign at month - 1 and later days take the
	 * next one: month 3, day 25 meets cutoff 21, so index 3 is returned, while day 20 gives index
	 * 2.
	 */
	public static String getConstellation(int month, int day) {
	    return ((day < CONSTELLATION_CUTOFFS[month - 1]) ? CONSTELLATION_NAMES[month - 1]
	        : CONSTELLATION_NAMES[month]);
	 }

	/**
	 * 将秒或毫秒时间戳按指定格式显示
	 * 
	 * @param timestamp
	 * @param dateFormat
	 * @return String
	 */
	public static String formatTimestamp(String timestamp, String dateFormat) {
		if (TextUtils.isEmpty(timestamp)) {
			return "";
		}
		
		long millis = 0l;
		// Fewer than 13 characters is read as seconds and scaled by appending three zeros, so
		// "1234567890" becomes 1234567890000 ms. Longer input is taken as milliseconds already,
		// and non-numeric text throws NumberFormatException.
		if (timestamp.length() < 13) {
			millis = Long.parseLong(timestamp + "000");
		} else {
			millis = Long.parseLong(timestamp);
		}
		
		return formatMillis(millis, dateFormat);
	}
	
	public static String nowTimestampString() {
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		// Timestamp.toString gives the JDBC date-time form, including fractional seconds after the
		// time.
		return String.valueOf(ts);
	}
	
	
	public static String formatCurrentDate(String dateFormat) {
		if(TextUtils.isEmpty(dateFormat)) {
			throw new IllegalArgumentException();
		}
		
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		return formatter.format(new Date());
	}
	
	/**
	 * 将pattern为yyyyMMddHHmmss的字符串
	 * 转化为yyyy-MM-dd HH:mm:ss的字符串
	 * @param datetime
	 * @return String
	 */
	public static String formatCompactDateTime(String datetime) {
		if(TextUtils.isEmpty(datetime.trim())) {
			return "";
		}
		
		StringBuffer buffer = new StringBuffer();
		// Expects at least 12 characters laid out as yyyyMMddHHmmss. Everything from index 12 to
		// the end becomes the seconds field, so a 14-character input gives yyyy-MM-dd HH:mm:ss.
		buffer
			.append(datetime.substring(0, 4)) //yyyy
			.append("-")
			.append(datetime.substring(4, 6)) //MM
			.append("-")
			.append(datetime.substring(6, 8)) //dd
			.append(" ")
			.append(datetime.substring(8, 10)) //hh
			.append(":")
			.append(datetime.substring(10, 12)) //mm
			.append(":")
			.append(datetime.substring(12, datetime.length())); //ss
		
		return buffer.toString();
	}
	
	/**
	 * 将毫秒为单位时间转换为format
	 * @param millis
	 * @return String
	 */
	public static String formatDateFromMillis(String millis) {
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
		// The string must hold a decimal millisecond count; other text throws
		// NumberFormatException.
		Long _millis = new Long(millis);
		return formatter.format(new Date(_millis));
	}
	
	/**
	 * 将毫秒为单位时间转换为format
	 * @param millis
	 * @return String
	 */
	public static String formatTimeFromMillis(String millis) {
		SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT);
		Long _millis = new Long(millis);
		return formatter.format(new Date(_millis));
	}
	
	/**
	 * 根据毫秒按指定的format转换为时间
	 * @param millis
	 * @param dateFormat
	 * @return String
	 */
	public static String formatMillis(long millis, String dateFormat) {
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		
		// DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so no
		// Date needs to be built.
		return formatter.format(millis);
	}
	
	/**
	 * 将毫秒时长字符串转换为时长显示
	 * @param duration
	 * @return String
	 */
	public static String formatDurationString(String duration) {
	    // Empty or null input shows a zero length instead of failing.
	    if(TextUtils.isEmpty(duration)) {
	        return "00:00:00";
		}
		
		long millis = Long.parseLong(duration);
		
		return formatDuration(millis);
	}
	
	/**
	 * 按指定的format格式化日期
	 * @param date
	 * @param dateFormat
	 * @return String
	 */
	public static String formatDate(Date date, String dateFormat) {
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		String dtime = formatter.format(date);
		return dtime;
		
	}
	
	
	/**
	 * 计算指定的毫秒日期距离今天有几天
	 * @param timestamp
	 * @return int
	 */
	public static int getDayOffset(String timestamp) {
		if(TextUtils.isEmpty(timestamp)) {
			return -1;
		}
		
		Calendar today = new GregorianCalendar();
		
		today.setTime(new Date());
		
		// Compares calendar-day strings instead of subtracting milliseconds, so the timestamp's
		// time of day does not matter, and formatTimestamp accepts either seconds or milliseconds.
		String lastDateStr = formatTimestamp(timestamp, DateUtils.DATE_FORMAT);
		
		String todayStr = formatDate(today.getTime(), DateUtils.DATE_FORMAT);
		
		if(lastDateStr.equals(todayStr)) {
			return 0;
		}
		
		// Steps back one day at a time: a match on yesterday gives 1, and a match on the day
		// before gives 2.
		today.add(Calendar.DATE, -1);
		
		todayStr = formatDate(today.getTime(), DateUtils.DATE_FORMAT);
		
		if(lastDateStr.equals(todayStr)) {
			return 1;
		}
		
		today.add(Calendar.DATE, -1);
		
		todayStr = formatDate(today.getTime(), DateUtils.DATE_FORMAT);
		
		if(lastDateStr.equals(todayStr)) {
			return 2;
		}
		// Future days, days more than two back and empty input all return -1.
		return -1;
	}
	
	
	/**
	 *  将毫秒为单位的时间转换为时长字符串
     */
	public static String formatDuration(long millis) {
       // Whole hours come from integer division; the mm:ss part below shows only what remains
       // within the hour.
       long hours = millis / HOUR_MILLIS;
       SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
       // UTC stops the minute field from being shifted by a local offset that is not a whole
       // number of hours.
       formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
       
       // Example: 3725000 ms gives hours 1 and the result "01:02:05"; 36000000 ms reaches the last
       // branch as "10:00:00".
       if(hours <= 0) {
       	   return "00:" + formatter.format(millis);
       } else if (hours > 0 && hours < 10) {
       	   return "0" + String.valueOf(hours) + ":" +formatter.format(millis);
       } else {
    	   return String.valueOf(hours) + ":" + formatter.format(millis);
       }
       
    }
	
	/**
	 * 将日期字符串转换为毫秒数
	 */
	public static long parseDateMillis(String dateStr) {
		// With the yyyy-MM-dd pattern the result is local midnight of that day.
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);	
		Date date = null;
		try {
			date = formatter.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException("Illegal Argument arg:" + dateStr);
		}
		return date.getTime();
	}
	
	/**
	 * check a time is in the time range
	 * 
	 * hh:mm-hh:mm
	 */
	public static boolean isInTimeRange(String time_range, String time) {
		
		if(time_range == null || !time_range.contains("-") || !time_range.contains(":")) {
			throw new IllegalArgumentException("Illegal Argument arg:" + time_range);
		}
		
		if(time == null || !time.contains(":")) {
			throw new IllegalArgumentException("Illegal Argument arg:" + time);
		}
		
		String[] range = time_range.split("-");
		
		long time_millis;
		long start_time_millis;
		long to_time_millis;
		
		// All three values are parsed onto the same epoch day, so only hours and minutes are
		// compared.
		SimpleDateFormat f = new SimpleDateFormat("HH:mm");
		
		try {
			time_millis = f.parse(time).getTime();
			start_time_millis = f.parse(range[0]).getTime();
			to_time_millis = f.parse(range[1]).getTime();
			
			if(range[1].equals("00:00")) {
				range[1] = "24:00";
			}
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException("Illegal Argument arg:" + time_range);
		}
		
		// An end before the start means the range wraps past midnight: with 22:00-06:00, the times
		// 23:30 and 05:00 match but 12:00 does not. An end of 00:00 parses to the smallest value,
		// so 08:00-00:00 matches every time from 08:00 on.
		if(to_time_millis < start_time_millis) {
			if (time_millis < to_time_millis
					|| time_millis >= start_time_millis) {
				return true;
			}
		} else {
			// Otherwise the range is half-open: the start matches and the end does not, so equal
			// start and end match nothing.
			if (time_millis >= start_time_millis && time_millis < to_time_millis) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 获取当前天的开始毫秒时间
	 */
	public static long getTodayStartMillis() {
		Calendar calendar =Calendar.getInstance();
		
		// Clearing every field below the day in the default time zone gives local midnight.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		return calendar.getTimeInMillis();
	}
	
	
	/**
	 * 将日期字符串转换为毫秒数
	 */
	public static long parseMillis(String dateStr, String dateFormat) {
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);	
		Date date = null;
		try {
			date = formatter.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException("Illegal Argument arg:" + dateStr);
		}
		return date.getTime();
	}
	
	public static Date addDays(Date date, int amount) { 
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		// Negative amounts go back in time, and Calendar carries the change across month and year
		// boundaries.
		calendar.add(Calendar.DAY_OF_MONTH, amount);
		
		return calendar.getTime();
	}
	
	public static boolean isToday(long millis) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		
		// Two instants count as the same day when they give the same yyyy-MM-dd string in the
		// default time zone.
		String date1 = format.format(new Date(millis)).toString();
		String date2 = format.format(new Date()).toString();
		
		if(date1.equals(date2)) {
			return true;
		}
		return false;
	}
	
	public static String formatSecondsAsTime(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		// Formats an instant in the default time zone, giving the local clock time that many
		// seconds after the epoch, unlike formatDuration, which fixes UTC.
		return format.format(seconds * 1000);
	}
	
	public static boolean isFutureDate(String year, String month, String day) {
		Date currentDate = new Date();
		Locale chinaLocale = Locale.CHINA;
		SimpleDateFormat dtFormatDate = new SimpleDateFormat("yyyy-MM-dd", chinaLocale);
		try {
			// buildDateString leaves a trailing space, which parse(String) ignores because it
			// stops once the pattern is matched.
			Date selected = dtFormatDate.parse(buildDateString(year, month, day));
			// The parsed value is local midnight, which is already before now for today, so today
			// returns false and only tomorrow onward returns true. Unparseable input also returns
			// false.
			if(selected.before(currentDate)) {
				return false;
			} else {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static int getDaysInMonth(int year, int month) {
		// month is zero-based like Calendar.MONTH, hence the +1 before matching.
		switch (month + 1) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		case 2:
			// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. A year
			// divisible by 100 but not by 400 gets 28.
			if (((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0)) {
				return 29;
			} else{
				return 28;
			}
		}
		// Any month outside 0 to 11 falls through to -1.
		return -1;
	}
	
	public static String buildDateString(String year, String month,String dayOfMonth){
		DecimalFormat df = new DecimalFormat("00");
		StringBuffer sb = new StringBuffer();
		// Month and day pass through Double.valueOf and a 00 pattern, so "3" becomes "03", and
		// non-numeric text throws NumberFormatException. A space is appended after the day.
		sb.append(year).append("-")
		.append(df.format(Double.valueOf(month)))
		.append("-")
		.append(df.format(Double.valueOf(dayOfMonth)))
		.append(" ");

		return sb.toString();
	}
	
	 public static String getCurrentYear() {
		 return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		}
	
	public static String secondsToTimeString(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		// Same result as formatSecondsAsTime; the round trip through a string leaves the value
		// unchanged.
		return format.format(new Date(Long.parseLong(String.valueOf(seconds * 1000L))));
	}
	    
	public static String getCurrentMonth() {
        Calendar c = Calendar.getInstance();
        DecimalFormat df = new DecimalFormat("00");
        // Calendar.MONTH counts from 0, so 1 is added before padding to two digits.
        return df.format(c.get(Calendar.MONTH) + 1);
	}
	    
	public static String getCurrentDay() {
		Calendar c = Calendar.getInstance();
		DecimalFormat df = new DecimalFormat("00");
		return df.format(c.get(Calendar.DAY_OF_MONTH));
	}
	
	public static int getSecondsOfDay(long timestamp) {
		// Works through the local date-time string, so the count is seconds since local midnight:
		// a time of 01:02:03 gives 3600 + 120 + 3 = 3723.
		String dateTime = formatDateTime(timestamp);
		String[] timeString = dateTime.split(" ");
		String[] HHmmss = timeString[1].split(":");
		int hourInSeconds = Integer.parseInt(HHmmss[0]) * 3600;
		int minutesInSeconds = Integer.parseInt(HHmmss[1]) * 60;
		int seconds = Integer.parseInt(HHmmss[2]);
		
		return hourInSeconds + minutesInSeconds + seconds;
	}
	
	public static String formatDateTime(long timestamp) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(timestamp);
	}
	
	public static String getCurrentDate(){
	    long currentTime = System.currentTimeMillis();
	    Date date = new Date(currentTime);
	    SimpleDateFormat sim = new SimpleDateFormat(DATE_FORMAT);
	    return sim.format(date);
	 }
	
	public static long parseDateTimeSeconds(String dateTimeStr) {
		SimpleDateFormat formatter = 
				new SimpleDateFormat(DATE_TIME_FORMAT);
		Date date = null;
		try {
			date = formatter.parse(dateTimeStr);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException("Illegal Argument arg:" + dateTimeStr);
		}
		// Integer division drops any milliseconds from the parsed value.
		return date.getTime() / 1000;
	}
	
	public static long parseSeconds(String dateTimeStr, String formatStr) {
		SimpleDateFormat formatter = 
				new SimpleDateFormat(formatStr);
		Date date = null;
		try {
			date = formatter.parse(dateTimeStr);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException("Illegal Argument arg:" + dateTimeStr);
		}
		return date.getTime() / 1000;
	}
	
	public static String formatMinutesSeconds(int seconds) {
		DecimalFormat format = new DecimalFormat("00");
		// Minutes are not capped at 59: 125 gives "02:05", and 3725 gives "62:05".
		int minutesInSeconds = seconds / 60;
		String minutes = format.format(minutesInSeconds);
		int sc = seconds % 60;
		String secs = format.format(sc);
		StringBuffer sb = new StringBuffer();
		sb.append(minutes).append(":").append(secs);
		return sb.toString();
	}
	
	/**
	 * 返回指定日期次日零点的秒级时间戳
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static long getNextDayTimestamp(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		// The millisecond field keeps its current value, but the division by 1000 below drops it.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		// month is 1 to 12 here and is converted to Calendar's zero-based month; the time fields
		// cleared above stay cleared.
		c.set(year, month - 1, day);
		long timestamp = c.getTimeInMillis() / 1000;

		// Adds a fixed 86400 seconds to that midnight.
		return timestamp + 60 * 60 * 24;
	}
	
}
