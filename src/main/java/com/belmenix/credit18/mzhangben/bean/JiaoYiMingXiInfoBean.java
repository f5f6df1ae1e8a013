/*
 * Holds the reply for one transaction: a status, a message and an InfoBean whose fields are all
 * Strings. JiaoYiMingXiInfoActivity fills its views from this object only when status is 9999 and
 * info is not null.
 */
package com.belmenix.credit18.mzhangben.bean;

/**
 * 交易明细详情
 */
public class JiaoYiMingXiInfoBean {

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
        private String type;
        /**
         * The info screen shows this name directly, whereas the list looks each name up by type in
         * its type list.
         */
        private String type_name;
        private String money;
        /**
         * Must be numeric text when present; the info screen skips it when it is null and
         * otherwise parses it with Long.parseLong.
         */
        private String time;
        /**
         * The info screen shows this number in full, while the list adapter shows only its last
         * four characters.
         */
        private String bank_num;
        private String desc;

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

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getBank_num() {
            return bank_num;
        }

        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
