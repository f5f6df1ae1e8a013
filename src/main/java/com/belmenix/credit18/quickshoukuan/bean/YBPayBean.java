/*
 * Reply to a collection order. The caller treats only status "9999" as success and shows the
 * message in a popup in both cases.
 */
package com.belmenix.credit18.quickshoukuan.bean;

/**
 * 易宝收款下单
 */
public class YBPayBean {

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
