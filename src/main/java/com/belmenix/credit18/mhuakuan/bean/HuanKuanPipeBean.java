/*
 * Holds a response with status, message and a list of channel entries. Each entry carries type,
 * name, description, three amount values, a time value and a show value, all as strings. Callers
 * decide how to interpret each one.
 */
package com.belmenix.credit18.mhuakuan.bean;

import java.util.List;

/**
 * 通道列表
 */
public class HuanKuanPipeBean {

    private String status;
    private String message;
    /**
     * Stays null rather than empty until setList runs.
     */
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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One list entry. All eight fields start null and change only through their setters.
     */
    public static class ListBean {

        private String type;
        private String name;
        private String description;
        /**
         * pay_cost, limit_money_day and a_money are stored as received text; any formatting or
         * arithmetic happens in the caller.
         */
        private String pay_cost;
        private String limit_money_day;
        private String a_money;
        private String time;
        /**
         * show is text rather than a boolean, so callers compare its string value instead of
         * testing it directly.
         */
        private String show;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPay_cost() {
            return pay_cost;
        }

        public void setPay_cost(String pay_cost) {
            this.pay_cost = pay_cost;
        }

        public String getLimit_money_day() {
            return limit_money_day;
        }

        public void setLimit_money_day(String limit_money_day) {
            this.limit_money_day = limit_money_day;
        }

        public String getA_money() {
            return a_money;
        }

        public void setA_money(String a_money) {
            this.a_money = a_money;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }
    }
}
