/*
 * Holds a status and message plus five contact values, kept on the top-level class with no nested
 * info object. Each value is a String that stays null when never set, so a screen showing them
 * should check each field separately.
 */
package com.belmenix.credit18.mme.bean;

/**
 * 在线客服联系方式
 */
public class ZaiXianKeFuBean {

    private String status;
    private String message;
    private String qq;
    private String wechat;
    private String telephone;
    private String website;
    /**
     * Stored as a single String; this class does not split it into separate entries.
     */
    private String links;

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

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }
}
