/*
 * Holds a parsed plan-preview response: a status and message for the outcome, one InfoBean with
 * plan-wide money figures, and a list of ListBean rows, one per scheduled step. Every value is
 * kept as a String, money included. Callers must parse values before doing arithmetic and must
 * handle absent fields, which stay null.
 */
package com.belmenix.credit18.mhuakuan.cj.bean;

import java.util.List;

/**
 * 落地计划预览
 */
public class LuoDIPreviewBean {

    private String status;
    private String message;
    private InfoBean info;
    /**
     * Rows keep the order the response gives; nothing here sorts them.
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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Totals for the whole plan, using the same pay, repayment and fee names as the rows, plus
     * min_money.
     */
    public static class InfoBean {

        /**
         * Money fields are kept unparsed. Double.parseDouble throws on a null or empty value, so
         * check before converting.
         */
        private String pay_money;
        private String repayment_money;
        private String fee_money;
        private String min_money;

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

        public String getFee_money() {
            return fee_money;
        }

        public void setFee_money(String fee_money) {
            this.fee_money = fee_money;
        }

        public String getMin_money() {
            return min_money;
        }

        public void setMin_money(String min_money) {
            this.min_money = min_money;
        }
    }

    /**
     * One step of the schedule. pay_time and repayment_time are plain strings, so sorting or
     * comparing them needs parsing first.
     */
    public static class ListBean {

        /**
         * repay_item_type is kept as text, so any test against it is a string comparison.
         */
        private String repay_item_type;
        private String pay_time;
        private String pay_money;
        private String repayment_money;
        private String fee_money;
        private String repayment_time;
        /**
         * pay_name and tid are passed through as text with no checks.
         */
        private String pay_name;
        private String tid;

        public String getRepay_item_type() {
            return repay_item_type;
        }

        public void setRepay_item_type(String repay_item_type) {
            this.repay_item_type = repay_item_type;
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

        public String getRepayment_money() {
            return repayment_money;
        }

        public void setRepayment_money(String repayment_money) {
            this.repayment_money = repayment_money;
        }

        public String getFee_money() {
            return fee_money;
        }

        public void setFee_money(String fee_money) {
            this.fee_money = fee_money;
        }

        public String getRepayment_time() {
            return repayment_time;
        }

        public void setRepayment_time(String repayment_time) {
            this.repayment_time = repayment_time;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }
}
