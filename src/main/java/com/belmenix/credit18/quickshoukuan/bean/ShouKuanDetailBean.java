/*
 * Parsed form of one order's detail reply: status, message and a nested info object. The detail
 * screen reads info only when status is "9999" and info is not null. All info fields are strings,
 * so money, fee_money and get_money are shown exactly as sent and never parsed. Underscored names
 * match the reply's keys through the getter and setter names.
 */
package com.belmenix.credit18.quickshoukuan.bean;

/**
 * 收款详情
 */
public class ShouKuanDetailBean {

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

    public static class InfoBean {

        private String id;
        private String name;
        private String money;
        private String get_money;
        private String fee_money;
        private String bank_name;
        private String bank_num;
        /**
         * Mapped to text by the record adapter's statusText: "0" and "1" have their own wording,
         * and anything else reads as failed.
         */
        private String status;
        /**
         * The detail screen converts this with Long.parseLong when it is not null, so it must hold
         * digits only.
         */
        private String time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getGet_money() {
            return get_money;
        }

        public void setGet_money(String get_money) {
            this.get_money = get_money;
        }

        public String getFee_money() {
            return fee_money;
        }

        public void setFee_money(String fee_money) {
            this.fee_money = fee_money;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_num() {
            return bank_num;
        }

        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
