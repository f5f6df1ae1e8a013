/*
 * Holds the registration-notes response as three strings (status, message and content), each read
 * and written through plain accessors and null until set.
 */
package com.belmenix.credit18.mlogin.bean;

/**
 * 注册说明
 */
public class RegisterInfoBean {

    private String status;
    private String message;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
