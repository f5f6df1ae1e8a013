/*
 * Holds one preview row of seven Strings: an overall pay_money, first, second and third pay
 * amounts, a fee, a repayment amount and a repayment time. Nothing here parses or checks them, so
 * numbers and timestamps stay plain text and may be null. It is the element type of
 * CjPreviewBean.InfoBean's list and is not Serializable.
 */
package com.belmenix.credit18.mhuakuan.cj.bean;

public class CjPreviewOnceBean {

    private String pay_money;
    private String first_pay_money;
    private String second_pay_money;
    private String third_pay_money;
    private String fee_money;
    private String repayment_money;
    /**
     * repayment_time is text, so any numeric use needs the reader to parse it first.
     */
    private String repayment_time;

    public String getFirst_pay_money() {
        return first_pay_money;
    }

    public void setFirst_pay_money(String first_pay_money) {
        this.first_pay_money = first_pay_money;
    }

    public String getSecond_pay_money() {
        return second_pay_money;
    }

    public void setSecond_pay_money(String second_pay_money) {
        this.second_pay_money = second_pay_money;
    }

    public String getThird_pay_money() {
        return third_pay_money;
    }

    public void setThird_pay_money(String third_pay_money) {
        this.third_pay_money = third_pay_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getFee_money() {
        return fee_money;
    }

    public void setFee_money(String fee_money) {
        this.fee_money = fee_money;
    }

    public String getRepayment_money() {
        return repayment_money;
    }

    public void setRepayment_money(String repayment_money) {
        this.repayment_money = repayment_money;
    }

    public String getRepayment_time() {
        return repayment_time;
    }

    public void setRepayment_time(String repayment_time) {
        this.repayment_time = repayment_time;
    }
}
