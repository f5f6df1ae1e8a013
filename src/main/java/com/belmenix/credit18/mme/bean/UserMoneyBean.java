/*
 * Holds a status, a message and one InfoBean with account_money, freeze_money, new_msg and
 * cash_bank. Every value is a String, so the two amounts must be parsed before they are added or
 * compared, and an unset amount is null rather than zero. Setters store what they receive without
 * checks.
 */
package com.belmenix.credit18.mme.bean;

/**
 * 账户余额
 */
public class UserMoneyBean {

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

    /**
     * Nested static class; getInfo on the outer bean returns null until setInfo is called.
     */
    public static class InfoBean {

        private String account_money;
        private String freeze_money;
        private String new_msg;
        private String cash_bank;

        public String getAccount_money() {
            return account_money;
        }

        public void setAccount_money(String account_money) {
            this.account_money = account_money;
        }

        public String getFreeze_money() {
            return freeze_money;
        }

        public void setFreeze_money(String freeze_money) {
            this.freeze_money = freeze_money;
        }

        public String getNew_msg() {
            return new_msg;
        }

        public void setNew_msg(String new_msg) {
            this.new_msg = new_msg;
        }

        public String getCash_bank() {
            return cash_bank;
        }

        public void setCash_bank(String cash_bank) {
            this.cash_bank = cash_bank;
        }
    }
}
