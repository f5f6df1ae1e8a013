/*
 * Carries a status and message with one nested InfoBean, which may in turn hold an OrderBean, so a
 * reader goes from status to info to order. Every value is kept as a String, including the amount
 * use_money and the time add_time, so callers must parse or compare them as text. The classes only
 * store what their setters receive and check nothing.
 */
package com.belmenix.credit18.mme.bean;

/**
 * 使用权限状态
 */
public class ShiYongQuanXianBean {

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
     * Nested static class, so it is created without an outer instance; any field it holds stays
     * null until its setter is called.
     */
    public static class InfoBean {

        private String pay_status;
        private String recommend;
        private String use_money;
        private String use_msg;
        private OrderBean order;

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getUse_money() {
            return use_money;
        }

        public void setUse_money(String use_money) {
            this.use_money = use_money;
        }

        public String getUse_msg() {
            return use_msg;
        }

        public void setUse_msg(String use_msg) {
            this.use_msg = use_msg;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }
    }

    /**
     * Declared beside InfoBean rather than inside it; from a status object it is reached through
     * InfoBean.getOrder, which returns null when no order was set.
     */
    public static class OrderBean {

        private String pay_url;
        private String add_time;

        public String getPay_url() {
            return pay_url;
        }

        public void setPay_url(String pay_url) {
            this.pay_url = pay_url;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
