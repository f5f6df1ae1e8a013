/*
 * Update-check response: status, message, and the new version's code, name, url and content text.
 */
package com.belmenix.credit18.mhome.bean;

/**
 * 版本检查
 */
public class CheckUpdateBean {

    private String status;
    private String message;
    /**
     * A String, so parse it to a number before comparing it with the installed version code; a
     * plain string comparison puts "10" before "9".
     */
    private String version_code;
    private String url;
    private String version_name;
    private String content;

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

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
