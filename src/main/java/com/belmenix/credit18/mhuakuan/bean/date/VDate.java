/*
 * A plain year/month/day value, built directly or from a java.util.Date and ordered with compare;
 * it does not override equals, so use compare to test whether two days are the same.
 */
package com.belmenix.credit18.mhuakuan.bean.date;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历中的一天：年、月（从1开始）、日
 */
public class VDate implements Serializable {

    private int year;
    private int month;
    private int day;

    public VDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public VDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        this.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the one-based month field.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * 比较两天：返回负数-本值小  返回0-相等  返回正数-本值大
     */
    public int compare(VDate other) {
        // Compares year, then month, then day; for example, month 3 day 1 against month 2 day 28
        // of the same year returns 1 before the days are looked at.
        if (year != other.year) {
            return year - other.year;
        }
        if (month != other.month) {
            return month - other.month;
        }
        return day - other.day;
    }
}
