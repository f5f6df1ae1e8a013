/*
 * Holds a flat result: status and message next to eight fee and amount totals, all Strings with no
 * parsing or validation. The totals have the same names as those in CjPlanBean.InfoBean, but here
 * they sit at the top level, with no row list, and the class is not Serializable.
 */
package com.belmenix.credit18.mhuakuan.cj.bean;

public class LuodiPlanInfoBean {

    private String status;
    private String message;
    private String all_fee_money;
    private String repay_fee_money;
    private String pay_fee_one;
    private String pay_fee_money;
    private String repayment_money;
    private String repay_cost;
    /**
     * card_min_money and the other totals stay null until a setter fills them, so readers must
     * handle null before parsing.
     */
    private String card_min_money;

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

    public String getRepayment_money() {
        return repayment_money;
    }

    public void setRepayment_money(String repayment_money) {
        this.repayment_money = repayment_money;
    }

    public String getPay_fee_money() {
        return pay_fee_money;
    }

    public void setPay_fee_money(String pay_fee_money) {
        this.pay_fee_money = pay_fee_money;
    }

    public String getPay_fee_one() {
        return pay_fee_one;
    }

    public void setPay_fee_one(String pay_fee_one) {
        this.pay_fee_one = pay_fee_one;
    }

    public String getRepay_fee_money() {
        return repay_fee_money;
    }

    public void setRepay_fee_money(String repay_fee_money) {
        this.repay_fee_money = repay_fee_money;
    }

    public String getRepay_cost() {
        return repay_cost;
    }

    public void setRepay_cost(String repay_cost) {
        this.repay_cost = repay_cost;
    }

    public String getCard_min_money() {
        return card_min_money;
    }

    public void setCard_min_money(String card_min_money) {
        this.card_min_money = card_min_money;
    }

    public String getAll_fee_money() {
        return all_fee_money;
    }

    public void setAll_fee_money(String all_fee_money) {
        this.all_fee_money = all_fee_money;
    }
}
