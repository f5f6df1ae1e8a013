/*
 * Writes error-level logs only while isDebug is on, printing the text null for a null message.
 */
package com.belmenix.credit18.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static boolean isDebug = true;

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg == null ? "null" : msg);
        }
    }
}
