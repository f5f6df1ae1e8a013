/*
 * Holds a notice list reply: status, message and an article list of ArticleBean entries with id,
 * title and time. Unlike MessageBeanF1 items, these entries carry no content and no read flag. The
 * full text is therefore not held here; the detail shape with content is MessageInfo2Bean.
 */
package com.belmenix.credit18.mme.bean;

import java.util.List;

/**
 * 公告、注意事项列表
 */
public class MessageBeanF2 {

    private String status;
    private String message;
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

    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    /**
     * The list key is article, not list as in most other beans here.
     */
    public static class ArticleBean {

        private String id;
        private String title;
        private String time;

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
