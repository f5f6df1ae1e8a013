/*
 * Response holding a status, a message, a page count and a list of article entries, each with an
 * id, name, phone and logo.
 */
package com.belmenix.credit18.mhome.bean;

import java.util.List;

/**
 * 账单查询 银行列表
 */
public class BillBean {

    private String status;
    private String message;
    /**
     * Kept as a String; SimpleListFragment reads all_page from the raw JSON as an int on its own,
     * so this type does not affect its paging.
     */
    private String all_page;
    private List<ArticleBean> article;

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

    public String getAll_page() {
        return all_page;
    }

    public void setAll_page(String all_page) {
        this.all_page = all_page;
    }

    /**
     * This is the only List getter and there is no getList, so SimpleListFragment's default lookup
     * would pick this method.
     */
    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    public static class ArticleBean {

        private String id;
        private String name;
        private String phone;
        private String logo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
