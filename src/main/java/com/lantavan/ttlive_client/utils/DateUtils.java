/*
 * Formats, parses and compares dates using four shared SimpleDateFormat instances and Calendar
 * objects. It also turns timestamps into chat-style or relative labels. Methods that take a custom
 * pattern clone a shared formatter rather than altering it. calendar() supplies a Monday-first
 * Gregorian calendar for the field getters and the week and month boundary helpers.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import static java.util.Calendar.*;

public class DateUtils {
	public static final String DF_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
	public static final String DF_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
	public static final String DF_YYYY_MM_DD = "yyyy-MM-dd";
	public static final String DF_HH_MM_SS = "HH:mm:ss";
	public static final String DF_HH_MM = "HH:mm";
	private static final SimpleDateFormat datetimeFormat = new SimpleDateFormat(
			DF_YYYY_MM_DD_HH_MM_SS);
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			DF_YYYY_MM_DD);
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			DF_HH_MM_SS);
	private static final SimpleDateFormat timeFormat1 = new SimpleDateFormat(
			DF_HH_MM);

	/**
	 * Fixed spans in milliseconds, used only by formatFriendly. A month counts as 31 days and a
	 * year as 12 of those, which is 372 days.
	 */
	private static final long minute = 60 * 1000;// 1分钟
	private static final long hour = 60 * minute;// 1小时
	private static final long day = 24 * hour;// 1天
	private static final long month = 31 * day;// 月
	private static final long year = 12 * month;// 年

	/**
	 * 获取聊天时间显示
	 */
	public static String formatTimeString(Context context, long pTime) {
		// Compares year and day-of-year with now. The same day prints HH:mm, and one day earlier
		// gives the yesterday word. Up to 7 days earlier gives the locale's full weekday name.
		// Anything else prints month and day, with the year added when the year differs. A later
		// time on another day this year gives a negative difference, so it takes the weekday
		// branch.
		String format;
		Time t = new Time();
		t.set(pTime);
		Time tt = new Time();
		tt.setToNow();
		if (t.year != tt.year) {
			format = "yyyy年MM月dd日";
		} else if (t.yearDay != tt.yearDay) {
			format = "MM月dd日";
		} else {
			format = "HH:mm";
		}
		if (t.year == tt.year && t.yearDay == tt.yearDay) {
			return new SimpleDateFormat(format).format(pTime);
		} else if (t.year == tt.year && tt.yearDay - t.yearDay == 1) {
			return "昨天";
		} else if (t.year == tt.year && tt.yearDay - t.yearDay <= 7) {
			return new SimpleDateFormat("EEEE").format(pTime);
		} else {
			String timestr = new SimpleDateFormat(format).format(pTime);
			if (timestr != null && timestr.length() == 5) {
				String start = timestr.substring(0, 1);
				if (start.equals("0")) {
					return timestr.substring(1);
				} else {
					return timestr;
				}

			}
			return timestr;
		}
	}

	/**
	 * 获取当前日期时间
	 * 
	 * @return String
	 */
	public static String currentDatetime() {
		return datetimeFormat.format(now());
	}

	public static String formatDatetime(Date date) {
		return datetimeFormat.format(date);
	}

	/**
	 * 时间戳转时间
	 */
	public static String date2String(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat(DF_YYYY_MM_DD_HH_MM_SS);
		String date = sdf.format(time);
		return date;
	}

	/**
	 * 按指定格式格式化日期时间
	 * 
	 * @return String
	 */
	public static String formatDatetime(Date date, String pattern) {
		// Cloning keeps applyPattern from changing the pattern that currentDatetime and
		// formatDatetime(Date) share.
		SimpleDateFormat sdf = (SimpleDateFormat) datetimeFormat.clone();
		sdf.applyPattern(pattern);
		return sdf.format(date);
	}

	/**
	 * 获取当前日期
	 * 
	 * @return String
	 */
	public static String currentDate() {
		return dateFormat.format(now());
	}

	public static String yesterdayDate() {
		Calendar calendar2 = Calendar.getInstance();
		// Adding -1 to the day rolls back across month and year boundaries, so the first of a
		// month yields the previous month's last day.
		calendar2.add(Calendar.DAY_OF_MONTH, -1);
		return dateFormat.format(calendar2.getTime());
	}

	private static String getWeek(String sdate) {
		String str = "星期";
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		String now = sdate;
		Date date = null;
		Calendar c = Calendar.getInstance();

		try {
			// On a parse failure the trace is printed and c keeps the current time, so today's
			// weekday is returned.
			date = sdf1.parse(now);
			c.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Calendar numbers Sunday as 1 through Saturday as 7. Each value appends its own day
		// character to the prefix.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			str += "天";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			str += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			str += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			str += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			str += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			str += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			str += "六";
		}
		return str;
	}

	/**
	 * 日期格式化
	 */
	public static String formatDate(Date date) {
		return dateFormat.format(date);
	}

	/**
	 * 获取当前时间
	 * 
	 * @return String
	 */
	public static String currentTime() {
		return timeFormat.format(now());
	}

	/**
	 * 时间格式化
	 */
	public static String formatTime(Date date) {
		return timeFormat.format(date);
	}

	public static String formatTime1(Date date) {

		return timeFormat1.format(date);
	}

	/**
	 * 获取当前日期时间
	 * 
	 * @return Date
	 */
	public static Date now() {
		return new Date();
	}

	/**
	 * 返回GregorianCalendar实例，默认中国大陆、周一为一周的起始
	 * 
	 * @return Calendar
	 */
	public static Calendar calendar() {
		Calendar c = GregorianCalendar.getInstance(Locale.CHINESE);
		// Monday-first only changes how week fields resolve, which weekDay relies on. DAY_OF_WEEK
		// still runs from Sunday 1 to Saturday 7.
		c.setFirstDayOfWeek(Calendar.MONDAY);
		return c;
	}

	/**
	 * 获取当前时间的毫秒数
	 * 
	 * @return long
	 */
	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * 获取年份
	 * 
	 * @return int
	 */
	public static int year() {
		return calendar().get(YEAR);
	}

	/**
	 * 获取月份,返回1-12
	 * 
	 * @return int
	 */
	public static int month() {
		return calendar().get(MONTH) + 1;
	}

	public static int day() {
		return calendar().get(DAY_OF_MONTH);
	}

	/**
	 * 获取日份
	 * 
	 * @return int
	 */
	public static int dayOfMonth() {
		return calendar().get(DAY_OF_MONTH);
	}

	/**
	 * 获取一周的第几天
	 */
	public static int dayOfWeek() {
		return calendar().get(DAY_OF_WEEK);
	}

	public static int dayOfYear() {
		return calendar().get(DAY_OF_YEAR);
	}

	public static boolean isBefore(Date left, Date right) {
		return left.before(right);
	}

	public static boolean isAfter(Date left, Date right) {
		return left.after(right);
	}

	public static boolean isEqual(Date left, Date right) {
		return left.compareTo(right) == 0 ? true : false;
	}

	public static boolean between(Date cur, Date min, Date max) {
		return cur.before(max) && cur.after(min);
	}

	/**
	 * 获取两个时间相差的天数
	 * 
	 * @param min
	 * @param max
	 */
	public static long getDaysBetween(Date min, Date max) {
		// Adds 1,000,000 ms (about 16.7 minutes) before the truncating division by one day. Two
		// days less 10 minutes is 172,200,000 ms, which becomes 173,200,000 and divides to 2
		// instead of 1.
		return (max.getTime() - min.getTime() + (1000 * 1000)) / (1000 * 60 * 60 * 24);
	}

	/**
	 * 获取星期几
	 */
	public static String getWeek(Date date) {
		SimpleDateFormat formater = new SimpleDateFormat("EEEE");
		return formater.format(date);
	}

	public static Date lastDayOfMonth() {
		Calendar cal = calendar();
		cal.set(DAY_OF_MONTH, 1);
		cal.set(HOUR_OF_DAY, 0);// 时分秒数值为0
		cal.set(MINUTE, 0);
		cal.set(SECOND, 0);
		cal.set(MILLISECOND, 0);
		cal.set(MONTH, cal.get(MONTH) + 1);
		// MONTH has just been moved to next month, rolling into January when needed. A millisecond
		// of -1 then steps the lenient calendar back from that midnight to 23:59:59.999 on this
		// month's last day.
		cal.set(MILLISECOND, -1);
		return cal.getTime();
	}

	public static Date firstDayOfMonth() {
		Calendar cal = calendar();
		cal.set(DAY_OF_MONTH, 1); // 日数置1号
		cal.set(HOUR_OF_DAY, 0);// 时分秒数值为0
		cal.set(MINUTE, 0);
		cal.set(SECOND, 0);
		cal.set(MILLISECOND, 0);
		return cal.getTime();
	}

	private static Date weekDay(int day) {
		Calendar cal = calendar();
		// Keeps the current time of day and moves to the given weekday inside today's
		// Monday-to-Sunday week. So sunday() gives the coming Sunday, or today if today is Sunday.
		cal.set(DAY_OF_WEEK, day);
		return cal.getTime();
	}

	public static Date friday() {
		return weekDay(FRIDAY);
	}

	public static Date saturday() {
		return weekDay(SATURDAY);
	}

	public static Date sunday() {
		return weekDay(SUNDAY);
	}

	/**
	 * 根据指定格式的时间串返回时间对象
	 * 
	 * @param datetime
	 * @return java.util.Date
	 */
	public static Date parseDatetime(String datetime) {
		try {
			// Text that doesn't match yyyy-MM-dd HH:mm:ss yields null after the trace is printed,
			// so callers must check for null. parseDate behaves the same for yyyy-MM-dd.
			return datetimeFormat.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据指定格式的时间串返回时间对象
	 * 
	 * @param date
	 * @return java.util.Date
	 */
	public static Date parseDate(String date) {
		try {
			return dateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据指定格式的时间串返回时间对象
	 * 
	 * @param time
	 * @return java.util.Date
	 */
	public static Date parseTime(String time) throws ParseException {
		return timeFormat.parse(time);
	}

	/**
	 * 更加用户自定义的格式解析日期(重新指定日期格式)
	 * 
	 * @param datetime
	 * @param format
	 */
	public static Date parseDatetime(String datetime, String format)
			throws ParseException {
		SimpleDateFormat sdf = (SimpleDateFormat) datetimeFormat.clone();
		sdf.applyPattern(format);
		return sdf.parse(datetime);
	}

	public static String getYear(String sDate) {
		// Splits on dashes and indexes the parts. getMonth and getDay throw
		// ArrayIndexOutOfBoundsException when there are too few parts. For full datetime text,
		// getDay returns the day together with the time.
		String[] splitString = sDate.split("-");
		return splitString[0];
	}

	public static String getMonth(String sDate) {
		String[] splitString = sDate.split("-");
		return splitString[1];
	}

	public static String getDay(String sDate) {
		String[] splitString = sDate.split("-");
		return splitString[2];
	}

	/**
	 * 时间戳转换成字符窜
	 */
	public static String getStrTime(String cc_time) {
		String re_StrTime = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		// The input is whole seconds, scaled to milliseconds below. Non-numeric text throws
		// NumberFormatException.
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));

		return re_StrTime;

	}
	
	/**
	 * 时间转换为友好的可读性的格式
	 */
	public static String formatFriendly(Date date2){
		  if(date2==null){
		    return null;
		  }
		  // Spans are tested from largest to smallest with strict comparisons. 90 minutes is
		  // 5,400,000 ms, which exceeds one hour and gives 1 hour ago. A gap of one minute or
		  // less, or any future date, gives the just-now text.
		  long diff = new Date().getTime() - date2.getTime();
		  long r = 0;
		  if (diff >  year) {
		   r = (diff / year);
		   return r + "年前";
		  }
		  if (diff > month){
		   r = (diff / month);
		   return r + "个月前";
		  }
		  if (diff > day) {
		   r = (diff / day);
		   return r + "天前";
		  }
		  if (diff >  hour) {
		   r = (diff / hour);
		   return r + "个小时前";
		  }
		  if (diff > minute) {
		   r = (diff / minute);
		   return r + "分钟前";
		  }
		 return "刚刚";
		 }
	/**
	 * 根据出生日期计算年龄(周岁)
	 * @param birthDay
	 */
	public static int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();

        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Starts from the year difference and subtracts one when this year's birthday is still
        // ahead. Born on day 20 of the current month and checked on day 10, the result is one
        // less.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth 
                if (dayOfMonthNow < dayOfMonthBirth) age--; 
            }else{
                // monthNow<monthBirth 
                age--; 
            }
        }else{
            // monthNow>monthBirth 
            // donothing 
        }

        return age;
    }
	 public static String creatShowTime(int chat_time) {
	        String re_time = null;
	        // Times are whole seconds in an int. Under 86400 (one day) prints HH:mm, and from just
	        // over a day up to 31,536,000 (365 days) prints month, day and time. Exactly 86400 and
	        // longer spans print the full datetime. A future chat_time makes dur negative and
	        // prints HH:mm.
	        int cc_time = (int) (System.currentTimeMillis() / 1000);
	        int dur = cc_time - chat_time;
	        if (dur < 86400) {
	            // 一天内
	            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	            re_time = sdf.format(new Date(chat_time * 1000L));
	            return re_time;
	        } else if (dur > 86400 && dur <= 31536000) {
	            // 一年内
	            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
	            re_time = sdf.format(new Date(chat_time * 1000L));
	            return re_time;
	        } else {
	            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            re_time = sdf.format(new Date(chat_time * 1000L));
	            return re_time;
	        }
	    }
}
