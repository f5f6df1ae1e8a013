/*
 * Holds a scan-to-pay order reply: a status, a message and qrCode, which the class comment
 * describes as the QR code content. It has only getters and setters, with no checks.
 */
package com.belmenix.credit18.mme.bean;

/**
 * 使用权扫码支付下单（qrCode 为二维码内容）
 */
public class BuyShanDeBean {

    private String status;
    private String message;
    private String qrCode;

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

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
