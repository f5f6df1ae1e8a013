/*
 * Asks CalendarUtil for the weekday of day one and for the month length, adds padding cells and
 * then one VDate per day, and marks each day by comparing it with the range through VDate.compare;
 * the class keeps no state.
 */
package com.belmenix.credit18.mhuakuan.bean.date;

import com.belmenix.credit18.utils.date.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历数据：一个月的格子（周日开头，每行7格）
 */
public class DateLogic {

    /**
     * 某年某月的格子：先是月初前的空格（day = -1），再是1号到月末；
     * checkIn 到 checkOut（含两端，可只给一个）之间的日子为选中
     */
    public List<GridViewData> getDateList(int year, int month, VDate checkIn, VDate checkOut) {
        List<GridViewData> list = new ArrayList<GridViewData>();
        // Example: if getFirstDayOfWeek returns 4, three blank cells come before day 1; a return
        // of 1 gives no blanks.
        int blank = CalendarUtil.getFirstDayOfWeek(year, month) - 1;
        for (int i = 0; i < blank; i++) {
            list.add(new GridViewData(-1, null, 0));
        }
        int maxDay = CalendarUtil.getMonthMaxDay(year, month);
        for (int day = 1; day <= maxDay; day++) {
            VDate vDate = new VDate(year, month, day);
            list.add(new GridViewData(day, vDate, isChecked(vDate, checkIn, checkOut) ? 1 : 0));
        }
        return list;
    }

    private boolean isChecked(VDate date, VDate checkIn, VDate checkOut) {
        if (checkIn == null && checkOut == null) {
            return false;
        }
        // A missing bound takes the other's value, so with only checkIn set to day 5, both bounds
        // are day 5 and only that day is checked.
        VDate from = checkIn != null ? checkIn : checkOut;
        VDate to = checkOut != null ? checkOut : checkIn;
        // If from falls after to, no day passes both tests and nothing is checked.
        return from.compare(date) <= 0 && to.compare(date) >= 0;
    }
}
