/*
 * Holds one page of transactions grouped by month: a status, a message, the page count all_page
 * and a list of ListBean, each with a month String and its own list of OrderBean. The two levels
 * match the month rows and transaction rows that JiaoYiMingXiAdapter draws. OrderBean holds the
 * same five values, in the same order, that the JiaoYiMingXiBeanContent constructor takes. setList
 * stores the list reference rather than a copy.
 */
package com.belmenix.credit18.mzhangben.bean;

import java.util.List;

/**
 * 交易明细（按月分组）
 */
public class JiaoYiMingXiBean {

    private String status;
    private String message;
    /**
     * A String, so it must be parsed before it is compared with a page number.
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

    public static class ListBean {

        private String month;
        /**
         * Null when never set, so callers must check it before iterating a month's entries.
         */
        private List<OrderBean> order;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public List<OrderBean> getOrder() {
            return order;
        }

        public void setOrder(List<OrderBean> order) {
            this.order = order;
        }

        public static class OrderBean {

            private String id;
            private String type;
            /**
             * If this value is copied into JiaoYiMingXiBeanContent, it must be numeric text,
             * because the adapter parses that time with Long.parseLong.
             */
            private String time;
            private String money;
            private String bank_num;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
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

            public String getBank_num() {
                return bank_num;
            }

            public void setBank_num(String bank_num) {
                this.bank_num = bank_num;
            }
        }
    }
}
