/*
 * Holds only empty nested classes, which give InfoBean a type name without any data.
 */
package com.belmenix.credit18.mhome.bean;

/**
 * 保险（只有 BaoXianAdapter 用到其中的 ContentBean.InfoBean，且不读任何字段）
 */
public class BaoXianBean {

    public static class ContentBean {

        public static class InfoBean {
        }
    }
}
