/*
 * Holds a status string and a list of name and mccid pairs, with the nested MccNameBean describing
 * each list entry; plain getters and setters let a JSON binder fill both levels.
 */
package com.belmenix.credit18.mhuakuan.pipe2.bean;

import java.util.List;

/**
 * mcc码获取
 */
public class TlMccNameBean {

    private String status;
    /**
     * Stays null until setMcc_name is called, so callers should check for null before iterating.
     */
    private List<MccNameBean> mcc_name;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<MccNameBean> getMcc_name() {
        return mcc_name;
    }

    public void setMcc_name(List<MccNameBean> mcc_name) {
        this.mcc_name = mcc_name;
    }

    public static class MccNameBean {

        private String name;
        private String mccid;

        public String getMccid() {
            return mccid;
        }

        public void setMccid(String mccid) {
            this.mccid = mccid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
