/*
 * Holds the verification-code response: a status and a message at the top level, plus an info
 * object carrying a code and a phone number, all as strings with plain accessors.
 */
package com.belmenix.credit18.mlogin.bean;

/**
 * 获取验证码返回
 */
public class GetCodeBean {

    private String status;
    private String message;
    /**
     * getInfo returns null when no info was set, so code and phone are reachable only after a null
     * check.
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

        private String code;
        private String phone;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
