/*
 * Holds one page of entries: a status, a message, an int page count and a list of ListBean rows.
 * Unlike the other paged beans here, all_page is an int and a row's time is a long, so both
 * default to 0 when never set, while every String field defaults to null.
 */
package com.belmenix.credit18.mme.bean;

import java.util.List;

/**
 * 收益、交易额明细
 */
public class TotalIncomeBean {

    private String status;
    private String message;
    /**
     * Because this is an int, a reply with zero pages and a bean where it was never set look the
     * same to callers.
     */
    private int all_page;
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

    public int getAll_page() {
        return all_page;
    }

    public void setAll_page(int all_page) {
        this.all_page = all_page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String money;
        /**
         * A long, so it can be handed to a time formatter without parsing, unlike the String times
         * in the ledger beans.
         */
        private long time;
        private String describe;
        private String realname;
        private String phone;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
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
    }
}
