/*
 * Holds an area-code response: a status string, a message string and a list of AreaBean code and
 * name pairs, all filled and read through plain accessors.
 */
package com.belmenix.credit18.mhuakuan.pipe2.bean;

import java.util.List;

/**
 * 通联地区码
 */
public class TlAreaCodeBean {

    private String status;
    private String message;
    /**
     * Stays null unless set, so a response without the list reads back as null, not as an empty
     * list.
     */
    private List<AreaBean> area;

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

    public List<AreaBean> getArea() {
        return area;
    }

    public void setArea(List<AreaBean> area) {
        this.area = area;
    }

    public static class AreaBean {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
