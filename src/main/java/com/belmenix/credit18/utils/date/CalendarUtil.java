/*
 * Provides month arithmetic for a calendar view with 1-based months, and parses date-only strings
 * to epoch milliseconds using the default time zone.
 */
package com.belmenix.credit18.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历计算
 */
public class CalendarUtil {

    /**
     * 某年某月（从1开始）的天数
     */
    public static int getMonthMaxDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes the time fields left over from the current moment, so only the set date
        // counts.
        calendar.clear();
        // Calendar months are 0-based, so month 2 becomes 1, which is February and gives 29 days
        // in a leap year.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某年某月1号是星期几：1 周日 ... 7 周六
     */
    public static int getFirstDayOfWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * yyyy-MM-dd -> 当天零点的毫秒数；格式不对返回 0
     */
    public static long getMilliSecondsFromDate(String date) {
        try {
            // Midnight is taken in the device's default time zone; an unparseable string returns 0
            // instead of throwing.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
