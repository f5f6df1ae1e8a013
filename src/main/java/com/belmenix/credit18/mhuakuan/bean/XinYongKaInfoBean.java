/*
 * Mutable holder for a status/message reply about one credit card on a channel. The nested
 * InfoBean carries the bank name, number and logo, the holder's name and phone, statement and
 * repayment dates, an amount, three is_ flags, a token and a wid. Every value is a String set and
 * read through plain accessors, so nothing is parsed, validated or defaulted here.
 */
package com.belmenix.credit18.mhuakuan.bean;

/**
 * 信用卡在某通道的信息
 */
public class XinYongKaInfoBean {

    /**
     * Both are free text, and which status value means success is decided by callers, not by this
     * class.
     */
    private String status;
    private String message;
    /**
     * Null until set, so reads through getInfo() need a null check.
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
         * Field names keep their underscores and the accessors mirror them, as in getBank_name, so
         * a rename must change the field and both accessors together.
         */
        private String bank_name;
        private String bank_num;
        private String banklogo;
        private String realname;
        private String phone;
        /**
         * The two dates are text, and no date type or format is enforced.
         */
        private String statement_date;
        private String repayment_date;
        private String money;
        /**
         * The is_ flags are strings, not booleans, so callers compare text, and a null flag is
         * different from any set value.
         */
        private String is_plan;
        private String is_realname;
        private String is_confirm;
        /**
         * token and wid are carried through unchanged; this class gives them no meaning.
         */
        private String token;
        private String wid;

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

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getIs_plan() {
            return is_plan;
        }

        public void setIs_plan(String is_plan) {
            this.is_plan = is_plan;
        }

        public String getIs_realname() {
            return is_realname;
        }

        public void setIs_realname(String is_realname) {
            this.is_realname = is_realname;
        }

        public String getIs_confirm() {
            return is_confirm;
        }

        public void setIs_confirm(String is_confirm) {
            this.is_confirm = is_confirm;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getWid() {
            return wid;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }
    }
}
