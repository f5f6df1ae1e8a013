/*
 * Holds a status and message plus one InfoBean with the bank name, bank number, real name and
 * can_money. All four info values are Strings, so the bank number keeps any leading zeros and
 * can_money must be parsed before any arithmetic. No setter validates or trims its input.
 */
package com.belmenix.credit18.mme.bean;

/**
 * 提现银行卡
 */
public class TiXianBankBean {

    private String status;
    private String message;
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

        private String bank_name;
        private String bank_num;
        private String realname;
        /**
         * Kept as text; null here means the value was never set, not that it is zero.
         */
        private String can_money;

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

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getCan_money() {
            return can_money;
        }

        public void setCan_money(String can_money) {
            this.can_money = can_money;
        }
    }
}
