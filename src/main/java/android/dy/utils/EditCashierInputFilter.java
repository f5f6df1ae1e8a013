/*
 * Filters typing in an amount field so it holds only digits and at most one dot, with no leading
 * dot, no digit after a lone "0", at most two decimals, and a value no larger than
 * Integer.MAX_VALUE. Returning "" rejects the typed text. Returning dest's own replaced span
 * leaves the field as it was. Returning the source accepts the input.
 */
package android.dy.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 功能描述：输入内容过滤方法,保留两位小数
 */
public class EditCashierInputFilter implements InputFilter {

    /**
     * Matches any run of digits and dots, including the empty string.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString(); //输入的字符
        String destText = dest.toString(); //原本已有的字符

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source is a deletion; returning "" lets it go through.
            return "";
        }

        //验证非数字或者小数点的情况
        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) { //小数点情况下，是非数字则不改变原来的文本
                return "";
            } else {
                if (sourceText.contains(POINTER)) { //只能输入一个小数点
                    return "";
                }
                //验证小数位数
                int index = destText.indexOf(POINTER); //获取小数点位置
                // Example: dest "12.34" has its dot at index 2, so typing at the end (dend 5)
                // gives len 3 and is refused, while typing after "12.3" (dend 4) gives len 2 and
                // is accepted.
                int len = dend - index;
                if (len > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend); //超过小数位数限制则保持原来文本不变
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return ""; //首位不能为小数点
                }
                if (sourceText.indexOf(POINTER) != sourceText.lastIndexOf(POINTER)) {
                    return ""; //只能输入一个小数点
                }
                // Once the field is just "0", only a dot may follow, so "05" can never form.
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }
            }
        }

        //验证最大值
        double current = Double.parseDouble(destText + sourceText);
        if (current > MAX_VALUE) { //超过最大值，则保持原来文本不变
            return dest.subSequence(dstart, dend);
        }

        // The returned text takes the place of dest[dstart, dend), so a selection is replaced by the typed text.
        return sourceText;
    }

}
