/*
 * Holds an invite poster reply: status, message and a list of ListBean entries, each pairing an
 * image string with a title. The image here is a string, while InviteImageBean keeps its image as
 * an int, so the two types hold different kinds of image values.
 */
package com.belmenix.credit18.mme.bean;

import java.util.List;

/**
 * 邀请海报
 */
public class ShareImageBean {

    private String status;
    private String message;
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String image;
        private String title;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
