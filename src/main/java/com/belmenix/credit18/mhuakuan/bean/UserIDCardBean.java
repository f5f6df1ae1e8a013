/*
 * Mutable holder for a status/message reply whose payload carries a real name and an ID card
 * number as plain strings, with no format check or masking done here.
 */
package com.belmenix.credit18.mhuakuan.bean;

/**
 * 实名信息
 */
public class UserIDCardBean {

    private String status;
    private String message;
    /**
     * Null until set, so check getInfo() before reading realname or idcard.
     */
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

        private String realname;
        /**
         * Kept exactly as set; any masking before display has to happen in the caller.
         */
        private String idcard;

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
    }
}
