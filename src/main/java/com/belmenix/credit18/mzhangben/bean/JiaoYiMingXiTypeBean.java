/*
 * Holds a parsed reply made of a status string, a message and a list of name/value pairs. Every
 * field has a plain getter and setter, so a JSON parser can fill it by property name. Nothing here
 * checks the status or copies the list it is given.
 */
package com.belmenix.credit18.mzhangben.bean;

import java.util.List;

/**
 * 交易明细类型
 */
public class JiaoYiMingXiTypeBean {

    private String status;
    private String message;
    private List<TypeBean> type;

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

    public List<TypeBean> getType() {
        return type;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    /**
     * Name/value pair. The no-argument constructor lets a parser create it before setting fields,
     * and the two-argument one fills both fields at once.
     */
    public static class TypeBean {

        private String name;
        private String value;

        public TypeBean() {
        }

        public TypeBean(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
