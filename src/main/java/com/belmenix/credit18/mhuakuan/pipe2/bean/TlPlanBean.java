/*
 * Describes a plan list reply: a status string and a list of ListBean entries, each a flat record
 * of String fields read and written through getters and setters. Every entry repeats the same
 * six-field group (time, money, loanno, deal_info, order_no, fee_money) for a first, second, third
 * and repayment step, alongside shared metadata. Nothing is parsed or validated, so amounts and
 * times stay text and any missing key stays null. The only non-String member is a boolean the
 * screen uses to remember whether an entry is expanded.
 */
package com.belmenix.credit18.mhuakuan.pipe2.bean;

import java.util.List;

/**
 * 计划列表
 */
public class TlPlanBean {

    /**
     * Status is kept exactly as sent; no code here interprets it, so any success check belongs to
     * the caller.
     */
    private String status;
    /**
     * Stays null unless setList is called, so a reply without this key yields null rather than an
     * empty list.
     */
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One plan entry; the steps are stored as fixed field groups rather than as a list, so adding
     * a fourth step means new fields plus getter and setter pairs, not a new list element.
     */
    public static class ListBean {

        /**
         * Identifiers are kept as Strings, so compare them with equals, since == on two separately
         * built Strings compares references.
         */
        private String id;
        private String uid;
        private String bank_id;
        private String status;
        /**
         * The overall amount is kept as text; callers parse it, and a malformed or null value
         * fails where it is parsed, not here.
         */
        private String money;
        /**
         * First step group: the six fields below share one prefix and match, one for one, the
         * second, third and repayment groups, so code that walks the steps can treat them alike by
         * prefix.
         */
        private String first_time;
        private String first_money;
        private String first_loanno;
        private String first_deal_info;
        private String first_order_no;
        private String first_fee_money;

        /**
         * Second step group, with the same shape as the first.
         */
        private String second_time;
        private String second_money;
        private String second_loanno;
        private String second_deal_info;
        private String second_order_no;
        private String second_fee_money;

        /**
         * Third step group, with the same shape; its accessors sit at the top of the class instead
         * of next to the other groups.
         */
        private String third_time;
        private String third_money;
        private String third_loanno;
        private String third_deal_info;
        private String third_order_no;
        private String third_fee_money;

        /**
         * Repayment group, with the same six-field shape as the step groups.
         */
        private String repayment_time;
        private String repayment_money;
        private String repayment_loanno;
        private String repayment_deal_info;
        private String repayment_order_no;
        private String repayment_fee_money;

        /**
         * Shared metadata for the entry, all held as raw text with no conversion.
         */
        private String add_time;
        private String add_ip;
        /**
         * This is a String rather than a boolean, so a check must compare it against the exact
         * text the sender uses.
         */
        private String is_freeze;
        private String type;
        private String pay_cost;
        private String cash_fee;
        private String industry_id;
        private String text;
        private String area;
        /**
         * Uses the same field name as TlMccNameBean.MccNameBean, which lets a caller match an
         * entry's mccid against that list.
         */
        private String mccid;
        //展开状态，界面展示用
        private boolean isOpen;

        /**
         * Getters and setters only copy the reference; there is no trimming, defaulting or null
         * check, so a null goes in and comes out unchanged.
         */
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
         * Not part of the step data; it defaults to false and changes only when setOpen is called,
         * so every freshly built entry starts unexpanded.
         */
        public boolean isOpen() {
            return isOpen;
        }

        /**
         * Because the accessor pair is isOpen/setOpen, bean-style binders see this as a property
         * named open, not isOpen.
         */
        public void setOpen(boolean open) {
            isOpen = open;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getBank_id() {
            return bank_id;
        }

        public void setBank_id(String bank_id) {
            this.bank_id = bank_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        /**
         * Returns the raw first-step amount; summing the steps requires parsing each group's money
         * and fee_money separately.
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

        public String getFirst_order_no() {
            return first_order_no;
        }

        public void setFirst_order_no(String first_order_no) {
            this.first_order_no = first_order_no;
        }

        public String getFirst_fee_money() {
            return first_fee_money;
        }

        public void setFirst_fee_money(String first_fee_money) {
            this.first_fee_money = first_fee_money;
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

        public String getSecond_order_no() {
            return second_order_no;
        }

        public void setSecond_order_no(String second_order_no) {
            this.second_order_no = second_order_no;
        }

        public String getSecond_fee_money() {
            return second_fee_money;
        }

        public void setSecond_fee_money(String second_fee_money) {
            this.second_fee_money = second_fee_money;
        }

        /**
         * Repayment accessors mirror the step accessors; repayment_money here is separate from the
         * entry's money field.
         */
        public String getRepayment_time() {
            return repayment_time;
        }

        public void setRepayment_time(String repayment_time) {
            this.repayment_time = repayment_time;
        }

        public String getRepayment_money() {
            return repayment_money;
        }

        public void setRepayment_money(String repayment_money) {
            this.repayment_money = repayment_money;
        }

        public String getRepayment_loanno() {
            return repayment_loanno;
        }

        public void setRepayment_loanno(String repayment_loanno) {
            this.repayment_loanno = repayment_loanno;
        }

        public String getRepayment_deal_info() {
            return repayment_deal_info;
        }

        public void setRepayment_deal_info(String repayment_deal_info) {
            this.repayment_deal_info = repayment_deal_info;
        }

        public String getRepayment_order_no() {
            return repayment_order_no;
        }

        public void setRepayment_order_no(String repayment_order_no) {
            this.repayment_order_no = repayment_order_no;
        }

        public String getRepayment_fee_money() {
            return repayment_fee_money;
        }

        public void setRepayment_fee_money(String repayment_fee_money) {
            this.repayment_fee_money = repayment_fee_money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getAdd_ip() {
            return add_ip;
        }

        public void setAdd_ip(String add_ip) {
            this.add_ip = add_ip;
        }

        public String getIs_freeze() {
            return is_freeze;
        }

        public void setIs_freeze(String is_freeze) {
            this.is_freeze = is_freeze;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * pay_cost and cash_fee are read as they are; no relation to the per-step fee_money fields
         * is enforced here.
         */
        public String getPay_cost() {
            return pay_cost;
        }

        public void setPay_cost(String pay_cost) {
            this.pay_cost = pay_cost;
        }

        public String getCash_fee() {
            return cash_fee;
        }

        public void setCash_fee(String cash_fee) {
            this.cash_fee = cash_fee;
        }

        public String getIndustry_id() {
            return industry_id;
        }

        public void setIndustry_id(String industry_id) {
            this.industry_id = industry_id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getMccid() {
            return mccid;
        }

        public void setMccid(String mccid) {
            this.mccid = mccid;
        }
    }
}
