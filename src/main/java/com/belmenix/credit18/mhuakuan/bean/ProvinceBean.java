/*
 * Mutable holder for a status/message reply whose payload is a list of id and name pairs; the
 * setter keeps the list it is given and the getter returns that same instance, with no copy or
 * check.
 */
package com.belmenix.credit18.mhuakuan.bean;

import java.util.List;

/**
 * 畅捷进件的省市
 */
public class ProvinceBean {

    private String status;
    private String message;
    /**
     * May be null or empty; the caller and this object share one list reference.
     */
    private List<InfoBean> info;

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

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * Both values are text, so a numeric id must be parsed by the caller.
         */
        private String id;
        private String name;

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
    }
}
