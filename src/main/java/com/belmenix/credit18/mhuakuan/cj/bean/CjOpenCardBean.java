/*
 * Holds an open-card response as text: a status, a message and an InfoBean that wraps one orderno
 * string.
 */
package com.belmenix.credit18.mhuakuan.cj.bean;

/**
 * 畅捷开卡：8888 时 info.orderno 为短信单号
 */
public class CjOpenCardBean {

    /**
     * status is a String, so callers compare it as text.
     */
    private String status;
    private String message;
    /**
     * info stays null unless the response sets it, so check it before reading orderno.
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

        private String orderno;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }
    }
}
