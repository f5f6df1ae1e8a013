/*
 * Holds a response with status, message and one nested money object carrying four amounts. The
 * amounts are strings, so callers parse them before any arithmetic.
 */
package com.belmenix.credit18.mhuakuan.bean;

/**
 * 保证金信息
 */
public class BaoZhengJinBean {

    private String status;
    private String message;
    /**
     * A single object, not a list. getMoney returns null until setMoney runs, so readers check it
     * before reaching the amounts.
     */
    private MoneyBean money;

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

    public MoneyBean getMoney() {
        return money;
    }

    public void setMoney(MoneyBean money) {
        this.money = money;
    }

    public static class MoneyBean {

        /**
         * all_money, fee_money, bond_money and account_money are kept as received. Nothing here
         * checks that they are numeric or relates one to another.
         */
        private String all_money;
        private String fee_money;
        private String bond_money;
        private String account_money;

        public String getAll_money() {
            return all_money;
        }

        public void setAll_money(String all_money) {
            this.all_money = all_money;
        }

        public String getFee_money() {
            return fee_money;
        }

        public void setFee_money(String fee_money) {
            this.fee_money = fee_money;
        }

        public String getBond_money() {
            return bond_money;
        }

        public void setBond_money(String bond_money) {
            this.bond_money = bond_money;
        }

        public String getAccount_money() {
            return account_money;
        }

        public void setAccount_money(String account_money) {
            this.account_money = account_money;
        }
    }
}
