/*
 * Holds the reply to an add request: a status and a message plus four money amounts. Each is kept
 * as a String with a plain getter and setter, so a JSON binder can fill the object and callers can
 * read it back. No value is checked or converted, so callers must parse the amounts themselves and
 * must handle null for any key the reply lacks.
 */
package com.belmenix.credit18.mhuakuan.pipe2.bean;

/**
 * 添加 出参
 */
public class TlAddBean {

    private String status;
    private String message;
    private String pay_money;
    private String repayment_money;
    private String card_min_money;
    private String fee_money;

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

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getRepayment_money() {
        return repayment_money;
    }

    public void setRepayment_money(String repayment_money) {
        this.repayment_money = repayment_money;
    }

    public String getCard_min_money() {
        return card_min_money;
    }

    public void setCard_min_money(String card_min_money) {
        this.card_min_money = card_min_money;
    }

    public String getFee_money() {
        return fee_money;
    }

    public void setFee_money(String fee_money) {
        this.fee_money = fee_money;
    }
}
