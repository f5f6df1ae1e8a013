/*
 * Holds a personal message list reply: status, message and a list of ListBean items, each with id,
 * title, content, time and read. This list is not paged, unlike the bill and friend beans that
 * carry all_page.
 */
package com.belmenix.credit18.mme.bean;

import java.util.List;

/**
 * 个人消息列表
 */
public class MessageBeanF1 {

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

    /**
     * One message item. Its full content already arrives in the list, while MessageInfo2Bean
     * carries title, time and content for a single item.
     */
    public static class ListBean {

        private String id;
        private String title;
        private String content;
        private String time;
        /**
         * Read flag kept as a string; this class holds no mapping from its values to read or
         * unread.
         */
        private String read;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getRead() {
            return read;
        }

        public void setRead(String read) {
            this.read = read;
        }
    }
}
