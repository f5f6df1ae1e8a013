/*
 * Holds a response with status, message and a list of entries, each reduced to a name and a code.
 * All values are strings, and the list stays null unless setList is called.
 */
package com.belmenix.credit18.mhuakuan.bean;

import java.util.List;

/**
 * 可选银行列表
 */
public class BankListBean {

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
     * One list entry. Code is kept as text, so its exact characters, including leading zeros, are
     * preserved.
     */
    public static class ListBean {

        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
