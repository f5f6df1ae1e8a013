/*
 * Holds a payment-order reply as three strings: a status, a message and info, which the class
 * comment calls the order string. It has no logic beyond getters and setters.
 */
package com.belmenix.credit18.mme.bean;

/**
 * 支付宝支付下单（info 为订单串）
 */
public class AliPayBean {

    private String status;
    private String message;
    private String info;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
