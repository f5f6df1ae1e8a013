/*
 * Holds a response with status, message and one info object describing a card's stored details.
 * Every detail is a String, so values keep their exact characters, and each stays null until its
 * setter runs.
 */
package com.belmenix.credit18.mhuakuan.bean;

/**
 * 信用卡详情（修改用）
 */
public class CardInfoBean {

    private String status;
    private String message;
    /**
     * A single object rather than a list; getInfo returns null until setInfo is called.
     */
    private InfoBean info;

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

    public static class InfoBean {

        /**
         * bank_num and cvn2 are strings, so digits with leading zeros are kept exactly and no
         * length or format check happens here.
         */
        private String bank_num;
        private String cvn2;
        private String date;
        /**
         * statement_date and repayment_date are plain strings; this class does no date parsing or
         * range checking.
         */
        private String statement_date;
        private String repayment_date;

        public String getBank_num() {
            return bank_num;
        }

        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }

        public String getCvn2() {
            return cvn2;
        }

        public void setCvn2(String cvn2) {
            this.cvn2 = cvn2;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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
    }
}
