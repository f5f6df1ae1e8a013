/*
 * Carries the status and message that many endpoints return; status is a String, so codes such as
 * 9999 are compared as text.
 */
package com.belmenix.credit18.api.bean;

/**
 * 通用返回状态
 */
public class ResponseStatusBean {

    private String status;
    private String message;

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
}
