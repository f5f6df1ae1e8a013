/*
 * Holds one page of a bill list: status, message, all_page and a list of ListBean rows, each with
 * a time, a type and a money value. None of the row fields are parsed or checked here.
 */
package com.belmenix.credit18.mme.bean;

import java.util.List;

/**
 * 我的账单
 */
public class MeZhangDanBean {

    private String status;
    private String message;
    /**
     * Page total as text, not an int as in NewMemberBean.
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
     * One bill row. Money is text, so + joins rather than adds: "1.50" + "2" gives "1.502", and
     * values must be parsed before summing.
     */
    public static class ListBean {

        private String time;
        private String type;
        private String money;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
