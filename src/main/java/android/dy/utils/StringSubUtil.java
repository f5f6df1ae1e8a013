/*
 * Formats strings for display: thousands separators for amounts, and masking of card numbers and
 * other identifiers with asterisks.
 */
package android.dy.utils;

import android.text.TextUtils;

public class StringSubUtil {

    /**
     * 整数部分每三位加逗号分隔
     */
    public static String subString(String str) {

        if (TextUtils.isEmpty(str)) {
            return "";
        }

        String result = "";
        int position = str.indexOf(".");
        if (position == -1) {
            StringBuffer strbuff = new StringBuffer(str);
            // Commas are inserted from the right so the indices still to come stay valid:
            // "1234567" gets one at 4 ("1234,567") and then at 1 ("1,234,567").
            for (int i = str.length() - 3; i > 0; i = i - 3)
                strbuff.insert(i, ",");
            int h = strbuff.length();
            result = strbuff.substring(0, h);
        } else {
            String integerPart = str.substring(0, position);
            StringBuffer strbuff = new StringBuffer(integerPart);
            for (int i = integerPart.length() - 3; i > 0; i = i - 3)
                strbuff.insert(i, ",");
            int h = strbuff.length();
            String groupedInteger = strbuff.substring(0, h);
            // The fraction keeps its dot and is copied unchanged, so "12345.678" becomes
            // "12,345.678".
            String fraction = str.substring(position, str.length());
            result = groupedInteger + fraction;
        }
        return result;

    }


    /**
     * 银行卡号除后3位外加*
     */
    public static String getBankEnding(String str){

        if (TextUtils.isEmpty(str)
                || TextUtils.equals("null",str)) {
            return "****";
        }

        if (str.length()<=3){
            return str;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < str.length()-3; i++) {

            // A "\r " comes before each group of four stars: "12345678" gives five stars, "\r
            // ****\r *", followed by "678".
            if (i%4==0){
                stringBuilder.append("\r ");
            }

            stringBuilder.append("*");
        }
        return  stringBuilder.toString()+str.substring(str.length()-3, str.length());
    }
    /**
     * Always prints three masked groups, then the last four characters, or the whole string when
     * it has four or fewer.
     */
    public static String bankPass(String str){
        if (TextUtils.isEmpty(str)
                || TextUtils.equals("null",str)) {
            return "**** \r\r**** \r\r**** \r\r****";
        }
        if (str.length()>4){
            return "**** \r\r**** \r\r**** \r\r"+str.substring(str.length()-4, str.length());
        }else {
            return "**** \r\r**** \r\r**** \r\r"+str;
        }
    }

    /**
     * 截取字符串中间部分加*
     */
    public static String changStrPass(String str){
        if (TextUtils.isEmpty(str)){
            return "";
        }
        // Eleven characters keep the first three and last four, e.g. "12345678901" becomes
        // "123****8901". Longer strings keep two and three around eleven stars. Lengths 3 to 10
        // keep the first and last character around five stars, and one or two characters become
        // the first character plus "*".
        if (str.length()==11){
            return str.substring(0,3) +"****"+str.substring(7,11);
        }else if (str.length()>11){
            int length = str.length();
            return str.substring(0,2) +"***********"+str.substring(length-3,length);
        }else {
            if (str.length()>2) {
                int length = str.length();
                return str.substring(0, 1) + "*****" + str.substring(length - 1, length);
            }else {
                return str.substring(0, 1) +"*";
            }
        }
    }

    /**
     * 身份证加*
     */
    public static String idEncode(String idNo) {
        if (TextUtils.isEmpty(idNo)) {
            return "";
        }
        int len = idNo.length();
        // One star per middle character keeps the length: "1234567" becomes "12*4567". Strings of
        // six characters or fewer come back unchanged.
        if (len > 6) {
            String code = "";
            for (int i = 0; i < len - 6; i++) {
                code += "*";
            }
            return idNo.substring(0, 2) + code + idNo.substring(len - 4);
        }
        return idNo;
    }
}
