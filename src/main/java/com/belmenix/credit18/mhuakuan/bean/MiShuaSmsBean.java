/*
 * Mutable holder for a status/message reply whose only payload is a bindId string, read and
 * written through plain getters and setters with no checks or conversion.
 */
package com.belmenix.credit18.mhuakuan.bean;

/**
 * 米刷短信授权申请
 */
public class MiShuaSmsBean {

    private String status;
    private String message;
    /**
     * Stays null until set, so getInfo().getBindId() needs a null check first.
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

        private String bindId;

        public String getBindId() {
            return bindId;
        }

        public void setBindId(String bindId) {
            this.bindId = bindId;
        }
    }
}
