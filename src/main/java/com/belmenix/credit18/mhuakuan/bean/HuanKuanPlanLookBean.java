/*
 * Holds a plan preview response: status and message, one info object with four amounts, and a list
 * of per-entry rows. Every amount and time is a String, so any sum or comparison needs parsing by
 * the caller. info and list are independent, and each stays null unless set, so a reader checks
 * both.
 */
package com.belmenix.credit18.mhuakuan.bean;

import java.util.List;

/**
 * 还款计划预览
 */
public class HuanKuanPlanLookBean {

    private String status;
    private String message;
    /**
     * A single object, not a list; getInfo returns null until setInfo runs.
     */
    private InfoBean info;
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

    public static class InfoBean {

        /**
         * pay_money, repayment_money, fee_money and min_money are kept as received text. Nothing
         * here checks that they are numeric or ties them to the rows.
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
     * One row of the preview list. Its fee_money and repayment_money are separate from the
     * same-named fields in InfoBean.
     */
    public static class ListBean {

        private String money;
        /**
         * plan_time is a raw string, and this class does no parsing or ordering of rows.
         */
        private String plan_time;
        /**
         * first_money and second_money are independent strings; nothing here checks that they add
         * up to money.
         */
        private String first_money;
        private String second_money;
        private String fee_money;
        private String repayment_money;
        /**
         * Unlike the other fields this name is camelCase, so a name-based mapper must find the key
         * spelled pipeType exactly.
         */
        private String pipeType;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPlan_time() {
            return plan_time;
        }

        public void setPlan_time(String plan_time) {
            this.plan_time = plan_time;
        }

        public String getFirst_money() {
            return first_money;
        }

        public void setFirst_money(String first_money) {
            this.first_money = first_money;
        }

        public String getSecond_money() {
            return second_money;
        }

        public void setSecond_money(String second_money) {
            this.second_money = second_money;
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

        public String getPipeType() {
            return pipeType;
        }

        public void setPipeType(String pipeType) {
            this.pipeType = pipeType;
        }
    }
}
