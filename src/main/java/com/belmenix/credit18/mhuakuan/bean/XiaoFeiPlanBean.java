/*
 * Mutable holder for a status/message reply whose payload is a list of time and money entries,
 * stored under list rather than under info as the other holders in this package do.
 */
package com.belmenix.credit18.mhuakuan.bean;

import java.util.List;

/**
 * 消费计划列表
 */
public class XiaoFeiPlanBean {

    private String status;
    private String message;
    /**
     * The setter and getter share one list reference; it is null when nothing was set.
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

    public static class ListBean {

        /**
         * Both time and money are strings, so sorting or summing them needs parsing first.
         */
        private String time;
        private String money;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
