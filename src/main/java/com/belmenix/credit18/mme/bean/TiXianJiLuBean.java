/*
 * Holds one page of records: a status, a message, the page count all_page and a list of ListBean
 * rows. all_page is a String here, while TotalIncomeBean keeps the same name as an int, so paging
 * code must parse it before comparing it with a page number. setList stores the list reference
 * rather than a copy, so changes made through getList show in the bean.
 */
package com.belmenix.credit18.mme.bean;

import java.util.List;

/**
 * 提现记录
 */
public class TiXianJiLuBean {

    private String status;
    private String message;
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

    public static class ListBean {

        private String id;
        private String time;
        private String money;
        /**
         * This per-row status is separate from the response status on the enclosing class.
         */
        private String status;
        private String deal_info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDeal_info() {
            return deal_info;
        }

        public void setDeal_info(String deal_info) {
            this.deal_info = deal_info;
        }
    }
}
