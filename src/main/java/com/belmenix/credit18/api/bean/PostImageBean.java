/*
 * Receives an image upload response. status and message report the outcome, and info.url gives the
 * uploaded image's address; Gson fills all of them from matching JSON keys.
 */
package com.belmenix.credit18.api.bean;

/**
 * 易宝上传图片
 */
public class PostImageBean {

    private String status;
    private String message;
    private InfoBean info;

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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * info may be absent from the JSON, which leaves getInfo null, so check it before reading the
     * url.
     */
    public static class InfoBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
