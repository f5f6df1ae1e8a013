/*
 * Holds just a status and a message string, for replies that carry nothing else. Both are null
 * until set.
 */
package com.belmenix.credit18.mlogin.bean;

/**
 * 通用返回
 */
public class SimpleBean {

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
