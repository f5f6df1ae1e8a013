/*
 * Home notice response: a status and a list of article entries, each with an id and a title; it
 * has no message field.
 */
package com.belmenix.credit18.mhome.bean;

import java.util.List;

/**
 * 首页公告
 */
public class HomeNotifyBean {

    private String status;
    private List<ArticleBean> article;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This is the only List getter and there is no getList, so SimpleListFragment's default lookup
     * would fall back to it.
     */
    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    public static class ArticleBean {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
