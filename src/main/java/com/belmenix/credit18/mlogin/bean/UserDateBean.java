/*
 * Holds a user-data response: a status string, a message string and one nested object with the
 * user's identity, flag, time, amount and count fields. Every value is a String with a plain
 * getter and setter. Nothing here parses, checks or formats them, so each reads back exactly as
 * set, or null if never set.
 */
package com.belmenix.credit18.mlogin.bean;

/**
 * 用户信息（用户数据在 money 字段）
 */
public class UserDateBean {

    private String status;
    private String message;
    /**
     * getMoney returns null when the response carried no such object, so check it before reading
     * any profile field.
     */
    private MoneyBean money;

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

    public MoneyBean getMoney() {
        return money;
    }

    public void setMoney(MoneyBean money) {
        this.money = money;
    }

    /**
     * Flags, times and amounts are all Strings. Callers compare flags as text, parse numbers
     * themselves and handle null for any field the response left out.
     */
    public static class MoneyBean {

        private String id;
        private String phone;
        private String nickname;
        private String avatar;
        private String sex;
        private String realname;
        private String idcard;
        /**
         * The allowed values of the is_ flags aren't defined in this class, so compare them with
         * equals against the server's text instead of treating them as booleans.
         */
        private String is_pay;
        private String is_worker;
        private String is_vip;
        /**
         * Time fields are strings whose format nothing here checks.
         */
        private String vip_time;
        private String vip_money;
        private String is_broker;
        private String broker_time;
        private String broker_money;
        private String is_paypass;
        /**
         * friend_num keeps its number as text. Converting it is up to the caller, who must handle
         * null and non-digit values.
         */
        private String friend_num;
        /**
         * bonus_money is text like vip_money and broker_money, so any sum needs explicit parsing
         * first.
         */
        private String bonus_money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        /**
         * Accessors keep the underscore, e.g. getIs_pay and setIs_pay, so a bean mapper sees a
         * property named is_pay, matching the field.
         */
        public String getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(String is_pay) {
            this.is_pay = is_pay;
        }

        public String getIs_worker() {
            return is_worker;
        }

        public void setIs_worker(String is_worker) {
            this.is_worker = is_worker;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getVip_time() {
            return vip_time;
        }

        public void setVip_time(String vip_time) {
            this.vip_time = vip_time;
        }

        public String getVip_money() {
            return vip_money;
        }

        public void setVip_money(String vip_money) {
            this.vip_money = vip_money;
        }

        public String getIs_broker() {
            return is_broker;
        }

        public void setIs_broker(String is_broker) {
            this.is_broker = is_broker;
        }

        public String getBroker_time() {
            return broker_time;
        }

        public void setBroker_time(String broker_time) {
            this.broker_time = broker_time;
        }

        public String getBroker_money() {
            return broker_money;
        }

        public void setBroker_money(String broker_money) {
            this.broker_money = broker_money;
        }

        public String getIs_paypass() {
            return is_paypass;
        }

        public void setIs_paypass(String is_paypass) {
            this.is_paypass = is_paypass;
        }

        public String getFriend_num() {
            return friend_num;
        }

        public void setFriend_num(String friend_num) {
            this.friend_num = friend_num;
        }

        public String getBonus_money() {
            return bonus_money;
        }

        public void setBonus_money(String bonus_money) {
            this.bonus_money = bonus_money;
        }
    }
}
