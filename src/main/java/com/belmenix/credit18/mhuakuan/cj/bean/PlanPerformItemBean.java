/*
 * Carries one flat record of String values as a Serializable object, with a getter and a setter
 * for every field. The fields form item-level values (id, money, desc, status, repay_item_type), a
 * pay group, the numbered groups first, second and third, and a repayment group. The numbered and
 * repayment groups share the suffixes time, money, fee_money, order_no, loanno and deal_info; the
 * pay group has pay_no and pay_info in their place. No method reads another field or checks a
 * value, so callers may fill and read the record in any order.
 */
package com.belmenix.credit18.mhuakuan.cj.bean;

import java.io.Serializable;

/**
 * No field is transient or static, so default Java serialization writes every value as it stands,
 * nulls included; the implicit no-argument constructor leaves all of them null.
 */
public class PlanPerformItemBean implements Serializable {

    /**
     * Every field, amounts and times included, is a String, so nothing here parses, rounds or
     * validates them; a caller that adds money values must parse them and handle null or badly
     * formed text itself.
     */
    private String repay_item_type;
    private String id;
    private String money;
    private String desc;
    /**
     * The pay group spreads across pay_money, pay_loanno, pay_no, pay_time and pay_fee_money here,
     * with pay_info declared further down.
     */
    private String pay_money;
    private String pay_loanno;
    private String pay_no;
    private String pay_time;
    private String pay_fee_money;
    private String status;
    /**
     * The first, second and third blocks below repeat the same six suffixes, so a change to one
     * block's shape usually has to be mirrored in the other two and in their accessors.
     */
    private String first_time;
    private String first_money;
    private String first_fee_money;
    private String first_order_no;
    private String first_loanno;
    private String first_deal_info;
    private String second_time;
    private String second_money;
    private String second_fee_money;
    private String second_order_no;
    private String second_loanno;
    private String second_deal_info;
    private String third_time;
    private String third_money;
    private String third_fee_money;
    private String third_order_no;
    private String third_loanno;
    private String third_deal_info;
    /**
     * The repayment block follows the same six-suffix pattern, while its repayment_info and
     * repayment_no are declared separately after it.
     */
    private String repayment_time;
    private String repayment_money;
    private String repayment_fee_money;
    private String repayment_order_no;
    private String repayment_loanno;
    private String repayment_deal_info;

    private String pay_info;
    private String repayment_info;
    private String repayment_no;

    /**
     * Getter and setter names keep the underscores, so JavaBeans introspection decapitalizes
     * getFirst_time to the property name first_time, which matches the field name exactly.
     */
    public String getFirst_time() {
        return first_time;
    }

    public void setFirst_time(String first_time) {
        this.first_time = first_time;
    }

    public String getFirst_money() {
        return first_money;
    }

    public void setFirst_money(String first_money) {
        this.first_money = first_money;
    }

    public String getFirst_fee_money() {
        return first_fee_money;
    }

    public void setFirst_fee_money(String first_fee_money) {
        this.first_fee_money = first_fee_money;
    }

    public String getFirst_order_no() {
        return first_order_no;
    }

    public void setFirst_order_no(String first_order_no) {
        this.first_order_no = first_order_no;
    }

    public String getFirst_loanno() {
        return first_loanno;
    }

    public void setFirst_loanno(String first_loanno) {
        this.first_loanno = first_loanno;
    }

    public String getFirst_deal_info() {
        return first_deal_info;
    }

    public void setFirst_deal_info(String first_deal_info) {
        this.first_deal_info = first_deal_info;
    }

    public String getSecond_time() {
        return second_time;
    }

    public void setSecond_time(String second_time) {
        this.second_time = second_time;
    }

    public String getSecond_money() {
        return second_money;
    }

    public void setSecond_money(String second_money) {
        this.second_money = second_money;
    }

    public String getSecond_fee_money() {
        return second_fee_money;
    }

    public void setSecond_fee_money(String second_fee_money) {
        this.second_fee_money = second_fee_money;
    }

    public String getSecond_order_no() {
        return second_order_no;
    }

    public void setSecond_order_no(String second_order_no) {
        this.second_order_no = second_order_no;
    }

    public String getSecond_loanno() {
        return second_loanno;
    }

    public void setSecond_loanno(String second_loanno) {
        this.second_loanno = second_loanno;
    }

    public String getSecond_deal_info() {
        return second_deal_info;
    }

    public void setSecond_deal_info(String second_deal_info) {
        this.second_deal_info = second_deal_info;
    }

    public String getThird_time() {
        return third_time;
    }

    public void setThird_time(String third_time) {
        this.third_time = third_time;
    }

    public String getThird_money() {
        return third_money;
    }

    public void setThird_money(String third_money) {
        this.third_money = third_money;
    }

    public String getThird_fee_money() {
        return third_fee_money;
    }

    public void setThird_fee_money(String third_fee_money) {
        this.third_fee_money = third_fee_money;
    }

    public String getThird_order_no() {
        return third_order_no;
    }

    public void setThird_order_no(String third_order_no) {
        this.third_order_no = third_order_no;
    }

    public String getThird_loanno() {
        return third_loanno;
    }

    public void setThird_loanno(String third_loanno) {
        this.third_loanno = third_loanno;
    }

    public String getThird_deal_info() {
        return third_deal_info;
    }

    public void setThird_deal_info(String third_deal_info) {
        this.third_deal_info = third_deal_info;
    }

    /**
     * The repayment accessors come in a different order from their field declarations, but each
     * one still reads or writes only its own field.
     */
    public String getRepayment_time() {
        return repayment_time;
    }

    public void setRepayment_time(String repayment_time) {
        this.repayment_time = repayment_time;
    }

    public String getRepayment_loanno() {
        return repayment_loanno;
    }

    public void setRepayment_loanno(String repayment_loanno) {
        this.repayment_loanno = repayment_loanno;
    }

    public String getRepayment_order_no() {
        return repayment_order_no;
    }

    public void setRepayment_order_no(String repayment_order_no) {
        this.repayment_order_no = repayment_order_no;
    }

    public String getRepayment_deal_info() {
        return repayment_deal_info;
    }

    public void setRepayment_deal_info(String repayment_deal_info) {
        this.repayment_deal_info = repayment_deal_info;
    }

    public String getRepayment_fee_money() {
        return repayment_fee_money;
    }

    public void setRepayment_fee_money(String repayment_fee_money) {
        this.repayment_fee_money = repayment_fee_money;
    }

    public String getRepayment_money() {
        return repayment_money;
    }

    public void setRepayment_money(String repayment_money) {
        this.repayment_money = repayment_money;
    }

    /**
     * The item-level money, desc and id accessors sit apart from the grouped ones; money is kept
     * independent of pay_money and repayment_money, and nothing here derives one from another.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPay_no() {
        return pay_no;
    }

    public void setPay_no(String pay_no) {
        this.pay_no = pay_no;
    }

    public String getPay_loanno() {
        return pay_loanno;
    }

    public void setPay_loanno(String pay_loanno) {
        this.pay_loanno = pay_loanno;
    }

    public String getPay_info() {
        return pay_info;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }

    public String getRepayment_info() {
        return repayment_info;
    }

    public void setRepayment_info(String repayment_info) {
        this.repayment_info = repayment_info;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPay_fee_money() {
        return pay_fee_money;
    }

    public void setPay_fee_money(String pay_fee_money) {
        this.pay_fee_money = pay_fee_money;
    }

    /**
     * Any string, including null or an empty string, is stored as status unchanged, because the
     * setter checks against no fixed set of values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * repay_item_type is plain text like the rest, so branching on it is left entirely to the code
     * that reads this record.
     */
    public String getRepay_item_type() {
        return repay_item_type;
    }

    public void setRepay_item_type(String repay_item_type) {
        this.repay_item_type = repay_item_type;
    }

    /**
     * repayment_no is the last field added to the record; giving it a matching getter and setter
     * keeps every field exposed as a property.
     */
    public String getRepayment_no() {
        return repayment_no;
    }

    public void setRepayment_no(String repayment_no) {
        this.repayment_no = repayment_no;
    }
}
