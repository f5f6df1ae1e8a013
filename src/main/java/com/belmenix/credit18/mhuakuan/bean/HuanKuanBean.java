/*
 * Holds a paged list response: status, message, an all_page count and a list of card rows.
 * Everything except percent is a String, so callers parse dates, amounts and the page count
 * themselves. Every String field stays null unless its setter runs.
 */
package com.belmenix.credit18.mhuakuan.bean;

import java.util.List;

/**
 * 信用卡列表
 */
public class HuanKuanBean {

    private String status;
    private String message;
    /**
     * Page count as text; converting null or non-numeric text throws, so callers guard before
     * parsing.
     */
    private String all_page;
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
     * One card row. All of its text fields start null, and percent starts at 0.
     */
    public static class ListBean {

        private String id;
        private String bank_name;
        private String bank_num;
        private String banklogo;
        private String day;
        /**
         * color is stored as plain text; any conversion into a displayable colour is left to the
         * caller.
         */
        private String color;
        private String statement_date;
        private String repayment_date;
        /**
         * total_amount is a string amount, separate from percent; this class does not derive one
         * from the other.
         */
        private String total_amount;
        /**
         * The only numeric field here. As a primitive float it can never be null and reads 0.0
         * until setPercent is called.
         */
        private float percent;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getBanklogo() {
            return banklogo;
        }

        public void setBanklogo(String banklogo) {
            this.banklogo = banklogo;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getStatement_date() {
            return statement_date;
        }

        public void setStatement_date(String statement_date) {
            this.statement_date = statement_date;
        }

        public String getRepayment_date() {
            return repayment_date;
        }

        public void setRepayment_date(String repayment_date) {
            this.repayment_date = repayment_date;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }
    }
}
