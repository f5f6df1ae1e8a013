/*
 * Holds the login response: status and message strings plus an info object whose only field is an
 * id string.
 */
package com.belmenix.credit18.mlogin.bean;

/**
 * 登录返回
 */
public class LoginDataBean {

    private String status;
    private String message;
    /**
     * getInfo returns null when no info was set, so reading the id needs a null check on info
     * first.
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

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
