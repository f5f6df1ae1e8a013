/*
 * Holds a response with status, message and a bind_apply_code string.
 */
package com.belmenix.credit18.mhuakuan.bean;

/**
 * 汇享短信授权申请
 */
public class CertifyBean {

    private String status;
    private String message;
    /**
     * Kept as received text; it stays null until its setter runs.
     */
    private String bind_apply_code;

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

    public String getBind_apply_code() {
        return bind_apply_code;
    }

    public void setBind_apply_code(String bind_apply_code) {
        this.bind_apply_code = bind_apply_code;
    }
}
