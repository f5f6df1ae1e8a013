/*
 * Home banner response: status, message and a list of entries, each holding an image and a url.
 */
package com.belmenix.credit18.mhome.bean;

import java.util.List;

/**
 * 首页 banner
 */
public class HomeBannerBean {

    private String status;
    private String message;
    private List<BannerBean> banner;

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

    /**
     * Null until set, so check it before iterating.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public static class BannerBean {

        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
