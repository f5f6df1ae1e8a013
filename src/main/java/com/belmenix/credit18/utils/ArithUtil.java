/*
 * Masks the middle of a phone-like string, keeping its first three and last four characters;
 * strings shorter than seven characters come back unchanged.
 */
package com.belmenix.credit18.utils;

/**
 * 数字、号码处理
 */
public class ArithUtil {

    /**
     * 隐藏手机号中间四位：13800001234 -> 138****1234
     */
    public static String hintPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
