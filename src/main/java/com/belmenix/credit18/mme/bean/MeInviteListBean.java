/*
 * Holds one page of a friends list: status, message, all_page and a list of ListBean entries with
 * phone, realname and add_time. Here all_page is a string, unlike the int in NewMemberBean, so a
 * page count must be parsed before comparing.
 */
package com.belmenix.credit18.mme.bean;

import java.util.List;

/**
 * 我的好友
 */
public class MeInviteListBean {

    private String status;
    private String message;
    /**
     * Total page count as text. Integer.parseInt throws on a null or non-numeric value, so check
     * it before paging.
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
     * Same fields as MeInviteBean.ListBean, kept as a separate nested type.
     */
    public static class ListBean {

        private String phone;
        private String realname;
        private String add_time;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
