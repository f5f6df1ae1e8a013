/*
 * Checks strings against two patterns with full-string matching, and always returns false for
 * null.
 */
package com.belmenix.credit18.utils;

import java.util.regex.Pattern;

/**
 * 字符串格式检查
 */
public class StringCheckUtil {

    /**
     * The + requires at least one digit, so the empty string is not numeric.
     */
    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    //整数部分不以 0 开头（0 本身除外），最多两位小数
    private static final Pattern MONEY = Pattern.compile("(([1-9][0-9]*)|0)(\\.[0-9]{0,2})?");

    /**
     * 是否全是数字
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * 是否是金额（最多两位小数）
     */
    public static boolean isMoney(String str) {
        return str != null && MONEY.matcher(str).matches();
    }
}
