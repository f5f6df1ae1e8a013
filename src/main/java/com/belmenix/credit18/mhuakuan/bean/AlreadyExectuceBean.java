/*
 * Mirrors a paged list response: an outer status and message, an all_page value, and a list of
 * rows. Every value is a String, including the page count and the amounts, so callers do their own
 * parsing. Any field left unset stays null. Getter and setter names keep the snake_case keys, so a
 * name-based JSON mapper can match them directly.
 */
package com.belmenix.credit18.mhuakuan.bean;

import java.util.List;

/**
 * 已执行计划列表
 */
public class AlreadyExectuceBean {

    private String status;
    private String message;
    /**
     * Page count held as text. A caller that pages through results must convert it, and converting
     * null or non-numeric text throws.
     */
    private String all_page;
    /**
     * Stays null rather than empty until setList runs, so callers check it before iterating.
     */
    private List<ListBean> list;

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

    public String getAll_page() {
        return all_page;
    }

    public void setAll_page(String all_page) {
        this.all_page = all_page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row of the list. Its own status is separate from the response-level status above, and
     * nothing in this class reads it.
     */
    public static class ListBean {

        private String id;
        private String status;
        private String bank_name;
        private String bank_num;
        /**
         * start_time and end_time are raw strings; no date parsing or ordering check happens here.
         */
        private String start_time;
        private String end_time;
        /**
         * The four amount fields are stored as the received text, so any formatting or arithmetic
         * on them happens elsewhere.
         */
        private String has_payment_money;
        private String has_repayment_money;
        private String fee_money;
        private String repayment_money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_num() {
            return bank_num;
        }

        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getHas_payment_money() {
            return has_payment_money;
        }

        public void setHas_payment_money(String has_payment_money) {
            this.has_payment_money = has_payment_money;
        }

        public String getHas_repayment_money() {
            return has_repayment_money;
        }

        public void setHas_repayment_money(String has_repayment_money) {
            this.has_repayment_money = has_repayment_money;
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
    }
}
