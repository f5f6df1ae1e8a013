/*
 * Pairs a date string with a selection flag, so a list of these can mark the chosen entry. The
 * flag starts false.
 */
package com.belmenix.credit18.mhuakuan.bean;

/**
 * 消费日期选项
 */
public class AddXiaoTypeBean3 {

    private String date;
    private boolean check;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
