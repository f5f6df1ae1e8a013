/*
 * Holds a single message or notice detail reply: status, message and an info object with title,
 * time and content. Its InfoBean has no id, so which item it describes is not recorded in this
 * object.
 */
package com.belmenix.credit18.mme.bean;

/**
 * 消息、公告详情
 */
public class MessageInfo2Bean {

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
     * Detail body. Content is a plain string, and this class does no format handling on it.
     */
    public static class InfoBean {

        private String title;
        private String time;
        private String content;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
