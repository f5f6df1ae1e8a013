/*
 * Position and date of one calendar cell are fixed at construction; only the check state can
 * change later.
 */
package com.belmenix.credit18.mhuakuan.bean.date;

/**
 * 日历格子：day 为 -1 的是月初前的空格（没有日期）；checkType 1 为选中，0 为未选中
 */
public class GridViewData {

    private int day;
    /**
     * Null exactly for DateLogic's blank cells, so check it before use.
     */
    private VDate vDate;
    private int checkType;

    public GridViewData(int day, VDate vDate, int checkType) {
        this.day = day;
        this.vDate = vDate;
        this.checkType = checkType;
    }

    public int getDay() {
        return day;
    }

    public VDate getvDate() {
        return vDate;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }
}
