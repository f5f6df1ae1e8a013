/*
 * Holds a parsed membership-upgrade response: a status string and a flat list of tier entries.
 * Each entry describes one tier's display and payment data: image, price, titles, name, colour,
 * two display flags and a payment type. Every value is kept as a raw string with a plain get/set
 * pair, so a caller must convert money, colour and the flags itself. Any field missing from the
 * response stays null.
 */
package com.belmenix.credit18.mhome.bean;

import java.util.List;

/**
 * 升级 会员等级
 */
public class UpgradeBean {

    private String status;
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One membership tier; nothing here checks that the fields agree with each other or that
     * numeric ones parse.
     */
    public static class ListBean {

        private String image;
        /**
         * The price is a string, so it must be parsed before any arithmetic, and it may be null or
         * non-numeric.
         */
        private String money;
        private String title;
        private String name;
        private String member_title;
        private String color;
        /**
         * The two show flags are strings, not booleans; callers compare them against whatever
         * values the response uses.
         */
        private String is_show_button;
        private String is_show_text;
        /**
         * The payment type is also a plain string, passed through unchanged.
         */
        private String pay_type;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMember_title() {
            return member_title;
        }

        public void setMember_title(String member_title) {
            this.member_title = member_title;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getIs_show_button() {
            return is_show_button;
        }

        public void setIs_show_button(String is_show_button) {
            this.is_show_button = is_show_button;
        }

        public String getIs_show_text() {
            return is_show_text;
        }

        public void setIs_show_text(String is_show_text) {
            this.is_show_text = is_show_text;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }
    }
}
