package com.belmenix.credit18.mme.bean;

/**
 * 邀请记录（InviteAdapter 用到的条目）
 */
public class MeInviteBean {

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
