/*
 * Holds one parsed page of the project-centre article list: a status, a page-count value and a
 * list of articles, each with id, picture, title, time and url. Every value, numbers and times
 * included, is kept as a raw string, and every field is a plain get/set pair, so absent fields
 * stay null.
 */
package com.belmenix.credit18.mhome.bean;

import java.util.List;

/**
 * 项目中心
 */
public class SubjectBean {

    private String status;
    /**
     * The page count is a string; callers must parse it before using it as a number, and it may be
     * null or non-numeric.
     */
    private String all_page;
    private List<ArticleBean> article;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAll_page() {
        return all_page;
    }

    public void setAll_page(String all_page) {
        this.all_page = all_page;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    /**
     * One article row; all five fields are strings exactly as received, with no parsing or
     * validation here.
     */
    public static class ArticleBean {

        private String id;
        private String pic;
        private String title;
        private String time;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
