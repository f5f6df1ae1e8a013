/*
 * Holds an earnings summary reply: status, message and three amounts, cancash, account_money and
 * hascash. The class comment labels these as withdrawable, total earned and already withdrawn. The
 * amounts are strings, so any arithmetic on them needs parsing first.
 */
package com.belmenix.credit18.mme.bean;

/**
 * 我的收益：可提现、累计收益、已提现
 */
public class MeShouYiBean {

    private String status;
    private String message;
    private String cancash;
    private String account_money;
    private String hascash;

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

    public String getCancash() {
        return cancash;
    }

    public void setCancash(String cancash) {
        this.cancash = cancash;
    }

    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    public String getHascash() {
        return hascash;
    }

    public void setHascash(String hascash) {
        this.hascash = hascash;
    }
}
