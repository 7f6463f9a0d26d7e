/*
 * Date helpers built on a Calendar in the default time zone: month shifting, and truncation of a
 * date to the start of its day.
 */
package kd.scm.common.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	public static Date addMonth(Date date, int months) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add clamps the day of month, so day 31 shifted by one month into a 30-day month
		// lands on day 30.
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, months);
		return calendar.getTime();
	}

	/**
	 * 当天零点
	 */
	public static Date formatStartDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * n个月之前的日期
	 */
	public static Date getPreviousSomeMonth(Date date, int n) {
		// A negative n moves the date forward, because the value is negated before addMonth.
		return addMonth(date, -n);
	}
}
