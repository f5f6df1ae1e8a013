/*
 * Result of an instalment calculation: status, message, fee_money and turnover_money.
 */
package com.belmenix.credit18.mhome.bean;

/**
 * 分期计算器结果
 */
public class CalculatorBean {

    private String status;
    private String message;
    /**
     * Both money values are kept as received Strings; parse them before doing any arithmetic.
     */
    private String fee_money;
    private String turnover_money;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFee_money() {
        return fee_money;
    }

    public void setFee_money(String fee_money) {
        this.fee_money = fee_money;
    }

    public String getTurnover_money() {
        return turnover_money;
    }

    public void setTurnover_money(String turnover_money) {
        this.turnover_money = turnover_money;
    }
}
