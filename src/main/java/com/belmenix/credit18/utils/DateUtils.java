/*
 * Turns backend timestamps into date strings, working in whole seconds or milliseconds. Seconds
 * are multiplied by 1000 before formatting, and output uses the device's default time zone.
 */
package com.belmenix.credit18.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化（后台时间为秒）
 */
public class DateUtils {

    /**
     * 秒 -> yyyy-MM-dd HH:mm:ss
     */
    public static String getCompleteTime(long seconds) {
        // A new formatter is built on each call, so concurrent callers never share one; for
        // example, 86400 seconds prints 1970-01-02 08:00:00 in a UTC+8 zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * 秒 -> yyyy-MM-dd
     */
    public static String getCompleteTime2(long seconds) {
        // Converts to milliseconds and reuses the date-only formatter, so both paths give
        // identical output.
        return getDateToString2(seconds * 1000);
    }

    /**
     * 毫秒 -> yyyy-MM-dd
     */
    public static String getDateToString2(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
