/*
 * Holds one day option as text, together with a check flag that stays false until setCheck changes
 * it.
 */
package com.belmenix.credit18.mhuakuan.bean;

/**
 * 还款日期选项
 */
public class AddHuanKuanBean {

    private String day;
    private boolean check;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
