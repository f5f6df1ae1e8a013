package android.dy.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/***
 * 功能描述：双精度型计算类
 */
public class MathDoubleUtil {

    /**
     * DecimalFormat rounds HALF_EVEN by default, so 0.125 becomes "0.12". A null argument is
     * caught and returns "null".
     */
    public static String format(Double d) {
        try {
            DecimalFormat f = new DecimalFormat("0.00");
            return f.format(d);
        } catch (Exception e) {
            return d + "";
        }
    }
    /**
     * 格式化double数据,保留小数点后两位
     */
    public static String formatDouble(double d) {
        // new BigDecimal(double) uses the exact binary value. 2.675 is stored slightly below
        // 2.675, so it gives "2.67" even with HALF_UP.
        return "" + new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP);
    }


    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */

    public static Double add(Double v1, Double v2) {
        // toString goes through the shortest decimal form, so 0.1 + 0.2 gives 0.3, not
        // 0.30000000000000004. Null arguments throw NullPointerException.
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.add(b2).doubleValue());
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */

    public static Double sub(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.subtract(b2).doubleValue());
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */

    public static Double mul(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.multiply(b2).doubleValue());
    }

    //========================================================================
    // 除 法
    //========================================================================

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到
     * 小数点以后10位，以后的数字四舍五入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */

    //不填小数位默认10位
    private static final int DEF_DIV_SCALE = 10;

    public static Double div(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        // Rounds to 10 places, so 1/3 gives 0.3333333333. A zero divisor throws
        // ArithmeticException.
        return new Double(b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static Double div(Double v1, Double v2, int scale) {
        // Scale 0 is allowed and rounds the result to a whole number.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

}
