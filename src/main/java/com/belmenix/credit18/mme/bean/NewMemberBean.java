/*
 * Holds one page of new users: status, message, all_page and a list of ListBean entries with
 * realname, phone and time. Unlike the other paged beans, all_page is an int and time is a long,
 * so both default to 0 rather than null when never set.
 */
package com.belmenix.credit18.mme.bean;

import java.util.List;

/**
 * 新增用户
 */
public class NewMemberBean {

    private String status;
    private String message;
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

        private String realname;
        private String phone;
        /**
         * Held as a long, unlike the string add_time in the invite beans; this class does not fix
         * its unit.
         */
        private long time;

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

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
