/*
 * Holds a response with a status string, a message and an info list of bank entries. Every value
 * is a String, and info stays null rather than empty unless setInfo is called, so callers check it
 * before iterating.
 */
package com.belmenix.credit18.mhuakuan.bean;

import java.util.List;

/**
 * 畅捷进件的开户行（name 名称，number 联行号，code 编码）
 */
public class AllBankListBean {

    private String status;
    private String message;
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

    /**
     * One bank entry. Because number and code are strings, leading zeros survive and no numeric
     * checks are made.
     */
    public static class InfoBean {

        private String name;
        private String number;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
