/*
 * Holds a response with a status and message, page content in htmlPageData, and bank_code and
 * card_id, all as plain strings with no checks or conversion.
 */
package com.belmenix.credit18.mhuakuan.cj.bean;

/**
 * 落地通道绑卡：有网页时打开银行授权页，1233 时直接提交授权
 */
public class LuoDIWebBean {

    private String status;
    private String message;
    /**
     * htmlPageData stays null when the response lacks it, so test it before handing it to a page
     * loader.
     */
    private String htmlPageData;
    private String bank_code;
    private String card_id;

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

    public String getHtmlPageData() {
        return htmlPageData;
    }

    public void setHtmlPageData(String htmlPageData) {
        this.htmlPageData = htmlPageData;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
}
