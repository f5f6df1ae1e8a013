/*
 * Holds the inputs of the repayment and fee-rate calculator: an amount kept as text plus three
 * integer counts, set through the four-argument constructor or the setters.
 */
package com.belmenix.credit18.mhome.bean;

/**
 * 还款、费率计算器
 */

public class CalculationBean {
    /**
     * Kept as String, so any parsing into a number is left to whoever reads it; the int fields
     * stay 0 after the no-argument constructor.
     */
    private String money;
    private int dayPayNum;
    private int dayRepayNum;
    private int repayDay;

    public CalculationBean(){}
    public CalculationBean(String money, int dayPayNum, int dayRepayNum, int repayDay) {
        this.money = money;
        this.dayPayNum = dayPayNum;
        this.dayRepayNum = dayRepayNum;
        this.repayDay = repayDay;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getDayPayNum() {
        return dayPayNum;
    }

    public void setDayPayNum(int dayPayNum) {
        this.dayPayNum = dayPayNum;
    }

    public int getDayRepayNum() {
        return dayRepayNum;
    }

    public void setDayRepayNum(int dayRepayNum) {
        this.dayRepayNum = dayRepayNum;
    }

    public int getRepayDay() {
        return repayDay;
    }

    public void setRepayDay(int repayDay) {
        this.repayDay = repayDay;
    }
}
