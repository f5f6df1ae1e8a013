/*
 * Pairs a number, kept as a string, with a selection flag that starts false and changes only
 * through setCheck.
 */
package com.belmenix.credit18.mhuakuan.bean;

/**
 * 消费次数选项
 */
public class AddXiaoTypeBean4 {

    private String number;
    private boolean check;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
