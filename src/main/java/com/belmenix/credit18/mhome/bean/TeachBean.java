/*
 * Plain holder for a tutorial-video response with status, message and title strings, each with a
 * get/set pair and null until set.
 */
package com.belmenix.credit18.mhome.bean;

/**
 * 使用教程视频（title 为视频地址）
 */
public class TeachBean {

    private String status;
    private String message;
    private String title;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
